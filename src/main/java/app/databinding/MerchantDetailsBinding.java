/*
 * Holds two DrawerLayout references: the root that getRoot returns, and the drawer field. The
 * constructor takes them as separate arguments and does not check whether they are the same view.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of merchant_details_activity, built by MerchantDetailsActivity after it has checked the views.
 */
public final class MerchantDetailsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  public MerchantDetailsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
