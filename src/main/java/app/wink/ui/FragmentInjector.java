/*
 * Member-injection entry point that HomeFragmentBase casts its component to.
 */
package app.wink.ui;

public interface FragmentInjector {
    void injectFragment(HomeFragment fragment);
}
