/*
 * Wraps the redemption industry layout: a private root DrawerLayout returned by getRoot and a
 * public drawerLayout field. Both are final and are set only here at construction.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of redemption_industry_activity, built by RedemptionIndustryActivity after it has checked the views.
 */
public final class RedemptionIndustryBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Argument order matters, because both parameters are DrawerLayouts and the compiler cannot tell
   * them apart.
   */
  public RedemptionIndustryBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
