/*
 * Holds the views of one merchant list row, so the adapter reads them as fields instead of looking
 * them up again. getRoot hands back the outer LinearLayout.
 */
package itembinding;

import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of merchants_list_item, built by its adapter after it has checked the views.
 */
public final class MerchantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  /**
   * Stores the views exactly as passed; nothing here looks up or checks them, so callers must hand
   * in views that are already found and non-null.
   */
  public MerchantItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
