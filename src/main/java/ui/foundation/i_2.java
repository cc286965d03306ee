/*
 * Runnable that reports a failed IntentSender launch: it wraps the SendIntentException in an
 * Intent tagged with the intent-sender request action and passes it to the host's a method with
 * the request code and result code 0, the value of Activity.RESULT_CANCELED.
 */
package ui.foundation;

import android.content.Intent;
import android.content.IntentSender;

public final class i_2 implements Runnable {
    public final IntentSender.SendIntentException H;
    public final ComponentActivity$a I;
    public final int G;

    public i_2(ComponentActivity$a host, int requestCode, IntentSender.SendIntentException exception) {
        this.I = host;
        this.G = requestCode;
        this.H = exception;
    }

    @Override
    public final void run() {
        Intent intent = (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.H);
        this.I.a(this.G, 0, intent);
    }
}
