/*
 * Writes the number of gates into the home screen counter. A null input returns before the counter
 * is touched. Only on the first invocation while the owner's flag is unset, it may start a
 * one-time gate count request, depending on a count kept in preferences.
 */
package app.wink.ui

import kotlin.jvm.internal.Ref
import smrt.media.wink.models.RequestWINKGateAssets

class GateCountHandler(
    val owner: HomeFragment,
    val prefKey: String,
    val countHolder: Ref.IntRef
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        val gates = (input as List<*>?) ?: return
        val size = gates.size
        owner.txtHomeWinkGate.text = size.toString()
        if (!owner.flag) {
            owner.flag = true
            if (owner.preferences.contains(prefKey)) {
                countHolder.element = owner.preferences.getInt(prefKey, 0)
            }
            // The request is sent only when neither the preference nor the holder carried a
            // nonzero count. Writing 1 before enqueueing means later runs with this key skip the
            // request.
            if (countHolder.element == 0) {
                countHolder.element = 1
                with(owner.preferences.edit()) {
                    putInt(prefKey, 1)
                    apply()
                }

                val assets = RequestWINKGateAssets(owner.authToken)
                owner.webServices.GetWINKGateCount(assets)
                    .enqueue(GateVerifyCallback(size, owner))
            }
        }
    }
}
