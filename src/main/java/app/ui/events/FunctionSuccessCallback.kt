/*
 * Adapts a Kotlin function into a Play services task success listener. Every mode passes the
 * result straight to that function.
 */
package app.ui.events

import com.google.android.gms.tasks.OnSuccessListener as SuccessListener

class FunctionSuccessCallback<T>(private val mode: Int, private val callback: (T) -> Unit) : SuccessListener<T> {
    override fun onSuccess(result: T) {
        when (mode) {
            0 -> callback(result)
            else -> callback(result)
        }

    }

}
