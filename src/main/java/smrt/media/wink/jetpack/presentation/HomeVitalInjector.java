package smrt.media.wink.jetpack.presentation;

/**
 * Injects the @Inject fields of HomeVitalActivity; the activity component implements it.
 */
public interface HomeVitalInjector {
    void injectHomeVitalActivity(HomeVitalActivity activity);
}
