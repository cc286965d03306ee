/*
 * Creates the activity_generic_webview binding. inflate(inflater) forwards with a null parent and
 * no attach, and the three-argument inflate inflates the layout and optionally adds its root.
 * Every inflate path ends in bind, whose DrawerLayout cast is where the layout's root type is
 * relied on.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import smrt.media.wink.R;

/**
 * Binding of activity_generic_webview: a drawer holding the info-page web view.
 */
public final class ActivityGenericWebviewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  public ActivityGenericWebviewBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself, not the parent, so bind
    // gets the drawer. The addView below handles attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_generic_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException for a view that is not a DrawerLayout.
   */
  @NonNull
  public static ActivityGenericWebviewBinding bind(@NonNull View rootView) {
    // The root is the drawer itself, so it fills both fields.
    DrawerLayout drawer = (DrawerLayout) rootView;
    return new ActivityGenericWebviewBinding(drawer, drawer);
  }
}
