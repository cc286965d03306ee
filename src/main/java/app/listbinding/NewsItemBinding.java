/*
 * Holds the four text views of one news list row (date, read-more, snippet and title) with their
 * RelativeLayout root, so the adapter can fill a row without looking up views again.
 */
package app.listbinding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of news_list_item, built by its adapter after it has checked the views.
 */
public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtNewsListItemDate;

  @NonNull
  public final TextView txtNewsListItemReadMore;

  @NonNull
  public final TextView txtNewsListItemSnippet;

  @NonNull
  public final TextView txtNewsListItemTitle;

  /**
   * The arguments are stored as given; the caller is responsible for passing views found inside
   * this rootView.
   */
  public NewsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtNewsListItemDate, @NonNull TextView txtNewsListItemReadMore, @NonNull TextView txtNewsListItemSnippet, @NonNull TextView txtNewsListItemTitle) {
    this.rootView = rootView;
    this.txtNewsListItemDate = txtNewsListItemDate;
    this.txtNewsListItemReadMore = txtNewsListItemReadMore;
    this.txtNewsListItemSnippet = txtNewsListItemSnippet;
    this.txtNewsListItemTitle = txtNewsListItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
