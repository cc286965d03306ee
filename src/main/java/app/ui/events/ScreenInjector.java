/*
 * Declares one no-argument method, injectScreen, returning nothing.
 */
package app.ui.events;

public interface ScreenInjector {
    void injectScreen();
}
