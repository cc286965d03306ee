/*
 * Holds the history layout's root DrawerLayout and a public drawer field, both final and assigned
 * once in the constructor. getRoot returns the root still typed as DrawerLayout.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of history_activity, built by HistoryActivity after it has checked the views.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  public ActivityHistoryBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
