/*
 * Couples the sign-up layout's root RelativeLayout with its Toolbar, both stored once in the
 * constructor. getRoot returns the root as a RelativeLayout.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of sign_up_activity, built by SignUpActivity after it has checked the views.
 */
public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the views as given, with no lookup or null check.
   */
  public SignUpBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
