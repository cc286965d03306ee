package app.injection;

/**
 * Includes ApplicationInjector, so a concrete subclass must also provide injectApplication.
 */
public abstract class ReceiverEntryPoints implements rp.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2, wp.a_2, ApplicationInjector {
}
