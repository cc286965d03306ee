/*
 * Holds the root LinearLayout of a points summary row and its four TextViews for date, label, unit
 * and value, all handed in ready-made through the constructor, so callers reach each view by field
 * instead of looking it up. getRoot returns the root as the ViewBinding contract requires.
 */
package app.codec2;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of points_summary_item, built by its adapter after it has checked the views.
 */
public final class PointsSummaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPointsSummaryListItemDate;

  @NonNull
  public final TextView txtPointsSummaryListItemLabel;

  @NonNull
  public final TextView txtPointsSummaryListItemUnit;

  @NonNull
  public final TextView txtPointsSummaryListItemValue;

  public PointsSummaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtPointsSummaryListItemDate, @NonNull TextView txtPointsSummaryListItemLabel, @NonNull TextView txtPointsSummaryListItemUnit, @NonNull TextView txtPointsSummaryListItemValue) {
    this.rootView = rootView;
    this.txtPointsSummaryListItemDate = txtPointsSummaryListItemDate;
    this.txtPointsSummaryListItemLabel = txtPointsSummaryListItemLabel;
    this.txtPointsSummaryListItemUnit = txtPointsSummaryListItemUnit;
    this.txtPointsSummaryListItemValue = txtPointsSummaryListItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
