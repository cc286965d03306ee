/*
 * Holds the root LinearLayout, the advertiser name TextView and the banner ImageView of one
 * double-banner list item, so the adapter can fill them without looking the views up again.
 */
package app.doublebinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of redemption_adv_list_item_double, built by its adapter after it has checked the views.
 */
public final class DoubleBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView redemptionItemAdvName;

  @NonNull
  public final ImageView redemptionItemBanners;

  /**
   * The constructor only stores the three views as given and does no lookup or check of its own.
   */
  public DoubleBannerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView redemptionItemAdvName, @NonNull ImageView redemptionItemBanners) {
    this.rootView = rootView;
    this.redemptionItemAdvName = redemptionItemAdvName;
    this.redemptionItemBanners = redemptionItemBanners;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, typed as LinearLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
