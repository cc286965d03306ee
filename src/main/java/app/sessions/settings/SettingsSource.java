/*
 * Declares the settings a source can supply as boxed values, plus a refresh step that takes a
 * continuation.
 */
package app.sessions.settings;

import jr.y_2;

public interface SettingsSource {
    Double getSamplingRate();

    ou.a_2 getSessionsRestartTimeout();

    Boolean getSessionsEnabled();

    Object refreshSettings(pr.d_2<? super y_2> continuation);
}
