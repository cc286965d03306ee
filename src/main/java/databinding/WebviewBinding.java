/*
 * Turns the webview layout into a binding. inflate(inflater) forwards with no parent and no
 * attach, the three-argument inflate inflates the layout and optionally adds its root by hand, and
 * bind casts the root to DrawerLayout and stores it in both fields.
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
 * Binding of webview: a drawer holding the in-app browser.
 */
public final class WebviewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  public WebviewBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaching here means the inflater returns the layout root, not the parent, and that
    // root is the view bind must cast. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    // The root is the drawer itself, so it fills both fields.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    return new WebviewBinding(drawerLayout, drawerLayout);
  }
}
