/*
 * Bundles the associate_rdp layout's root RelativeLayout with its Toolbar and toolbar logo
 * ImageView. All three are set once through the constructor, and getRoot returns the root as a
 * RelativeLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of associate_rdp_activity, built by AssociateRdpActivity after it has checked the views.
 */
public final class AssociateRdpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * The three parameters have distinct types, so a misordered call does not compile.
   */
  public AssociateRdpBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
