/*
 * Holds the merchant list layout's root DrawerLayout and a drawer field of the same type. Both are
 * fixed at construction, and only drawer is public.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of merchants_list_activity, built by MerchantsListActivity after it has checked the views.
 */
public final class MerchantsListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  /**
   * The two parameters share a type, so their order alone decides which field each one fills.
   */
  public MerchantsListBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
