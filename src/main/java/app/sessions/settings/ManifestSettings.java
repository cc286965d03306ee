/*
 * Reads session settings from the app's manifest meta-data Bundle, which the constructor loads
 * once through the package manager. Each getter returns null when its key is absent, so callers
 * can tell an unset value from a default. refreshSettings has nothing to reload and returns the
 * unit value at once.
 */
package app.sessions.settings;

import android.content.Context;
import android.os.Bundle;

import jr.y_2;

import zf.gb_2;

public final class ManifestSettings implements SettingsSource {
    public final Bundle metaData;

    public ManifestSettings(Context context) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData is not filled in.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // An app with no meta-data gives null here, so it is replaced with the empty Bundle
            // and the getters need no null check.
            this.metaData = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable e) {
            // Any failure from the lookup, such as NameNotFoundException, propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    @Override // app.sessions.settings.SettingsSource
    public Double getSamplingRate() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.sessions.settings.SettingsSource
    public ou.a_2 getSessionsRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer is passed with the SECONDS unit to build the duration.
            return new ou.a_2(gb_2.K(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), ou.c_2.SECONDS));
        }
        return null;
    }

    @Override // app.sessions.settings.SettingsSource
    public Boolean getSessionsEnabled() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.sessions.settings.SettingsSource
    public Object refreshSettings(pr.d_2<? super y_2> continuation) {
        return y_2.a;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
