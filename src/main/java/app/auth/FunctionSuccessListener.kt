/*
 * Forwards each Play Services task success result to the checkPolicy function.
 */
package app.auth

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val checkPolicy: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(p0: Any?) {
        checkPolicy(p0)
    }
}
