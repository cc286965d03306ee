/*
 * Gives field access to the views of a single industry row, a ViewFlipper of banners and the
 * industry name, under a LinearLayout root that getRoot hands back to whoever attaches the row.
 */
package app.codec3;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of redemption_industry_list_item_single, built by its adapter after it has checked the views.
 */
public final class SingleIndustryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper banners;

  @NonNull
  public final TextView industryName;

  public SingleIndustryBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper banners, @NonNull TextView industryName) {
    this.rootView = rootView;
    this.banners = banners;
    this.industryName = industryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
