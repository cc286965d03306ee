package app.codec2;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of redemption_industry_list_item_double, built by DoubleIndustryAdapter after it has
 * checked the views. kind is the layout variant its builder passes (2 for the double row).
 */
public final class DoubleIndustryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper banners;

  @NonNull
  public final TextView industryName;

  public final int kind;

  public DoubleIndustryBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper banners, @NonNull TextView industryName, int kind) {
    this.rootView = rootView;
    this.banners = banners;
    this.industryName = industryName;
    this.kind = kind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
