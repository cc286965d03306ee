/*
 * Holds the five views of one merchant list row, so the adapter reads them as fields instead of
 * looking each one up by id. The constructor receives the views already found, and getRoot returns
 * the row's outer LinearLayout.
 */
package viewbinding;

import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of merchants_list_item_double, built by its adapter after it has checked the views.
 */
public final class MerchantItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewInner;

  @NonNull
  public final ImageView imgMerchantsListItem;

  /**
   * A separate LinearLayout inside the row, distinct from the root passed as rootView.
   */
  @NonNull
  public final LinearLayout merchantsListItemContainer;

  @NonNull
  public final TextView txtMerchantsListItem;

  public MerchantItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewInner, @NonNull ImageView imgMerchantsListItem, @NonNull LinearLayout merchantsListItemContainer, @NonNull TextView txtMerchantsListItem) {
    this.rootView = rootView;
    this.cardViewInner = cardViewInner;
    this.imgMerchantsListItem = imgMerchantsListItem;
    this.merchantsListItemContainer = merchantsListItemContainer;
    this.txtMerchantsListItem = txtMerchantsListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
