/*
 * Holds the views of one industry row of the redemption list: the banner flipper and the industry
 * name, under a LinearLayout root that getRoot hands to the list.
 */
package app.listbinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of redemption_industry_list_item, built by its adapter after it has checked the views.
 */
public final class IndustryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper redemptionItemBanners;

  @NonNull
  public final TextView redemptionItemIndName;

  /**
   * Takes views that were already found and does no lookup itself, so the caller must pass the
   * views of the same inflated row.
   */
  public IndustryItemBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper redemptionItemBanners, @NonNull TextView redemptionItemIndName) {
    this.rootView = rootView;
    this.redemptionItemBanners = redemptionItemBanners;
    this.redemptionItemIndName = redemptionItemIndName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
