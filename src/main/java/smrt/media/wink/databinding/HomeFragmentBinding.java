/*
 * Wraps the inflated home_fragment layout, whose root is a LinearLayout, so the fragment can reach
 * its root view; inflating and optionally attaching both happen in the static inflate.
 */
package smrt.media.wink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import smrt.media.wink.R;

/**
 * Binding of home_fragment. HomeFragment only takes its root and looks its views up by id.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HomeFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which the cast below
    // relies on. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new HomeFragmentBinding((LinearLayout) root);
  }
}
