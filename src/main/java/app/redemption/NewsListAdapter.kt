/*
 * Shows news items in a RecyclerView. Each row has a title, snippet and date, and has a clickable
 * read-more text. onCreateViewHolder looks up four text views in a fixed order and wraps them in a
 * NewsItemBinding, throwing if any is missing. onBindViewHolder copies the item's fields into
 * those views and greys out the title and snippet of items marked as read. It then gives the
 * read-more text a NewsClickListener built from this adapter and the item's fields.
 */
package app.redemption

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import app.listbinding.NewsItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.WINK_news

class NewsListAdapter(items: List<WINK_news>, val context: Context, authToken: String, activity: FragmentActivity) : RecyclerView.Adapter<NewsListAdapter.NewsViewHolder>() {

    val newsItems: List<WINK_news> = items

    val activity: Activity = activity

    override fun getItemCount(): Int {

        return newsItems.size

    }

    override fun onBindViewHolder(holder: NewsViewHolder, i: Int) {

        // This indexes the list directly, so it relies on position staying within newsItems.size.
        val newsItem = newsItems[i]

        val newsId = newsItem.id

        val newsTitle = newsItem.news_title

        val updateDate = newsItem.updated_at

        val newsSnippet = newsItem.news

        val viewBinding = holder.binding

        viewBinding.txtNewsListItemTitle.text = newsTitle

        viewBinding.txtNewsListItemSnippet.text = newsSnippet

        viewBinding.txtNewsListItemDate.text = updateDate

        // Only the exact string "1" counts as read. Any other value, including null or "0", gets
        // black text.
        if (newsItem.readingStatus == "1") {
            viewBinding.txtNewsListItemTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
            viewBinding.txtNewsListItemSnippet.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
        } else {
            // The black branch is needed because a recycled holder keeps the grey color from an
            // item it showed earlier.
            viewBinding.txtNewsListItemTitle.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            viewBinding.txtNewsListItemSnippet.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        }
        // A new listener is made on each bind, so the read-more text of a reused row refers to the
        // item now shown.
        val listener = NewsClickListener(this, newsId, newsTitle, updateDate, newsSnippet, newsItem)

        // Only the read-more text is clickable; the rest of the row gets no listener here.
        viewBinding.txtNewsListItemReadMore.setOnClickListener(listener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): NewsViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.news_list_item, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.txt_news_list_item_date
        // The lookup order is date, read more, snippet, title. missingId is advanced after each
        // success, so the error names the first view absent from news_list_item.
        val txtDate = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_news_list_item_date)
        if (txtDate != null) {
            missingId = R.id.txt_news_list_item_read_more
            val txtReadMore = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_news_list_item_read_more)
            if (txtReadMore != null) {
                missingId = R.id.txt_news_list_item_snippet
                val txtSnippet = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_news_list_item_snippet)
                if (txtSnippet != null) {
                    missingId = R.id.txt_news_list_item_title
                    val txtTitle = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_news_list_item_title)
                    if (txtTitle != null) {
                        // The root of news_list_item must be a RelativeLayout for this cast to
                        // succeed.
                        val binding = NewsItemBinding(itemView as RelativeLayout, txtDate, txtReadMore, txtSnippet, txtTitle)
                        return NewsViewHolder(binding)
                    }
                }
            }
        }

        val resourceName = itemView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
