/*
 * Carries home_activity's eight views: the root DrawerLayout, a drawer field of the same type,
 * four FrameLayouts (contentFrame, flCatfishBanner, flFullPageBanner, homeRoot), the Toolbar and
 * its logo ImageView. Each is final and set once in the constructor, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of home_activity, built by HomeActivity after it has checked the views.
 */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout flCatfishBanner;

  @NonNull
  public final FrameLayout flFullPageBanner;

  @NonNull
  public final FrameLayout homeRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Arguments are positional and several share a type. The two DrawerLayouts and the four
   * FrameLayouts would compile in any order, so the order here alone decides which field gets
   * which view.
   */
  public HomeActivityBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawer, @NonNull FrameLayout flCatfishBanner, @NonNull FrameLayout flFullPageBanner, @NonNull FrameLayout homeRoot, @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawer = drawer;
    this.flCatfishBanner = flCatfishBanner;
    this.flFullPageBanner = flFullPageBanner;
    this.homeRoot = homeRoot;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
