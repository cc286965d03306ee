/*
 * Throws an Exception carrying the given nullable message whenever it is invoked.
 */
package app.auth

object ExceptionThrowingLambda : (String?) -> Unit {
    override fun invoke(p1: String?) {
        throw Exception(p1)
    }
}
