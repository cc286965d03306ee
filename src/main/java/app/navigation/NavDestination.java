/*
 * Defines the app's top-level navigation targets as singletons. Each one carries a route string, a
 * display label, a drawable icon and whether the bottom bar stays visible on that screen.
 */
package app.navigation;

import smrt.media.wink.R;

public abstract class NavDestination {
    public final String route;
    public final String label;
    public final int iconRes;
    /**
     * Among the four destinations here, only ScanDestination sets this to false, so the bottom bar
     * hides while scanning.
     */
    public final boolean bottomBarVisible;

    public NavDestination(String route, String label, int iconRes, boolean bottomBarVisible, String tag) {
        this.route = route;
        this.label = label;
        this.iconRes = iconRes;
        this.bottomBarVisible = bottomBarVisible;
    }

    public static final class HomeDestination extends NavDestination {
        /**
         * Each subclass holds one shared instance, created when the class loads, so each
         * destination exists once.
         */
        public static final HomeDestination INSTANCE = new HomeDestination();

        public HomeDestination() {
            super("home_landing", "Home", R.drawable.icon_nav_home, true, "vital_home_screen");
        }
    }

    public static final class ScanDestination extends NavDestination {
        public static final ScanDestination INSTANCE = new ScanDestination();

        public ScanDestination() {
            super("home_scan", "Scan", R.drawable.icon_nav_scan, false, "scan_screen");
        }
    }

    public static final class MrtMapDestination extends NavDestination {
        public static final MrtMapDestination INSTANCE = new MrtMapDestination();

        public MrtMapDestination() {
            super("route_search_mrt_map", "MRT Map", R.drawable.icon_nav_train, true, "mrt_map_screen");
        }
    }

    public static final class ProfileDestination extends NavDestination {
        public static final ProfileDestination INSTANCE = new ProfileDestination();

        public ProfileDestination() {
            super("profile", "Profile", R.drawable.icon_nav_account, true, "user_profile_screen");
        }
    }
}
