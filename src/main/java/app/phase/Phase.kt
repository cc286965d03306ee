/*
 * A named phase whose text form shows only its name when kind is 1.
 */
package app.phase

class Phase(val name: String, val kind: Int) {

    override fun toString() = when (kind) {
        1 -> "Phase('$name')"
        else -> super.toString()
    }
}
