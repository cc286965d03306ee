/*
 * Holds one wink_go_list_item row: the root LinearLayout, an ImageView, the points and unit
 * TextViews, and an inner container LinearLayout. All are final and set only in the constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of wink_go_list_item, built by its adapter after it has checked the views.
 */
public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView unit;

  @NonNull
  public final LinearLayout container;

  /**
   * points and unit share a type, as do rootView and container, so argument order alone keeps them
   * apart.
   */
  public NewsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView points, @NonNull TextView unit, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.points = points;
    this.unit = unit;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
