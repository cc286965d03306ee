package app.runnables

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** Logs a failed Places request; the screen keeps what it shows. */
class FailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("FailureListener", "Places request failed", e)
    }
}
