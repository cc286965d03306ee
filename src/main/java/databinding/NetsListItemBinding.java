/*
 * Holds one nets_summary_item row: a root LinearLayout and four TextViews (netsListItemCanId and
 * the date, status and value texts). Each is final and assigned once, and getRoot returns the row
 * root.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of nets_summary_item, built by its adapter after it has checked the views.
 */
public final class NetsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView netsListItemCanId;

  @NonNull
  public final TextView txtNetsListItemDate;

  @NonNull
  public final TextView txtNetsListItemStatus;

  @NonNull
  public final TextView txtNetsListItemValue;

  /**
   * All four text parameters are TextViews, so the compiler accepts them in any order; position
   * alone picks the field each one fills.
   */
  public NetsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView netsListItemCanId, @NonNull TextView txtNetsListItemDate, @NonNull TextView txtNetsListItemStatus, @NonNull TextView txtNetsListItemValue) {
    this.rootView = rootView;
    this.netsListItemCanId = netsListItemCanId;
    this.txtNetsListItemDate = txtNetsListItemDate;
    this.txtNetsListItemStatus = txtNetsListItemStatus;
    this.txtNetsListItemValue = txtNetsListItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
