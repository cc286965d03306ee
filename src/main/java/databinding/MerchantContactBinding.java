/*
 * Holds one merchant contact row's views: the root LinearLayout, the location and phone
 * ImageViews, and the address and number TextViews. Each is set once by the constructor, and
 * getRoot returns the row's root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of merchant_contacts_list_item, built by its adapter after it has checked the views.
 */
public final class MerchantContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final ImageView imagePhone;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView numberText;

  /**
   * Both ImageViews and both TextViews share types, so swapping either pair still compiles. The
   * parameter order is the only thing that keeps them apart.
   */
  public MerchantContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLocation, @NonNull ImageView imagePhone, @NonNull TextView addressText, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.imageLocation = imageLocation;
    this.imagePhone = imagePhone;
    this.addressText = addressText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
