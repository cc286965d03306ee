/*
 * Passes a Play services task's success result, which may be null, unchanged to the given
 * function.
 */
package app.ui.events

import com.google.android.gms.tasks.OnSuccessListener as SuccessListener

class SplashResultCallback(private val callback: (Any?) -> Unit) : SuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }

}
