/*
 * Pairs the associate home layout's root LinearLayout with its Toolbar. The caller supplies both
 * views ready-made, and getRoot returns the root with its LinearLayout type kept.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of associate_home_activity, built by AssociateHomeActivity after it has checked the views.
 */
public final class AssociateHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views as given; nothing here looks them up or checks them.
   */
  public AssociateHomeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
