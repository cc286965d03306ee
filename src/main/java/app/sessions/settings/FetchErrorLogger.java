/*
 * Logs a failed remote settings fetch to the Android log under the tag SessionConfigFetcher.
 * invoke builds a fresh instance through create, which stores the first argument as the message.
 * It then runs invokeSuspend, which writes the log line and returns the unit value.
 */
package app.sessions.settings;

import android.util.Log;

import com.google.android.gms.internal.measurement.a7_2;

import jr.y_2;

import xr.p_2;

// Logs the message of a failed remote settings fetch.
@rr.e_2(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class FetchErrorLogger extends rr.i_2 implements p_2 {
    // Set only by create; invokeSuspend casts it to String.
    public Object message;

    public FetchErrorLogger(pr.d_2<? super FetchErrorLogger> completion) {
        super(2, (pr.d_2) completion);
    }

    @Override
    public final pr.d_2<y_2> create(Object value, pr.d_2<?> completion) {
        FetchErrorLogger logger = new FetchErrorLogger((pr.d_2) completion);
        logger.message = value;
        return (pr.d_2<y_2>) (pr.d_2) logger;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The first argument is cast to String before create, so a non-String value throws
        // ClassCastException here.
        return ((FetchErrorLogger) (Object) create((String) value, (pr.d_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7_2.z(result);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.message));
        return y_2.a;
    }
}
