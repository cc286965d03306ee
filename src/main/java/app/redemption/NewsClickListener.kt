/*
 * Opens NewsDetailsActivity for a news item, sending its id, title, date, content and reading
 * status as intent extras. The id, title, date and content are fixed at construction.
 * readingStatus is read from the news object at click time, so it reflects any change made after
 * binding.
 */
package app.redemption

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.NewsDetailsActivity
import smrt.media.wink.models.WINK_news

class NewsClickListener (
    val adapter: NewsListAdapter,
    val newsId: Int,
    val newsTitle: String,
    val newsDate: String,
    val newsContent: String,
    val news: WINK_news
): View.OnClickListener {

    override fun onClick(view: View) {

        val activity = adapter.activity
        val newsDetailsIntent = Intent(activity, NewsDetailsActivity::class.java)
        newsDetailsIntent.putExtra("KEY_NEWS_ID", newsId)
        newsDetailsIntent.putExtra("KEY_NEWS_TITLE", newsTitle)
        newsDetailsIntent.putExtra("KEY_NEWS_DATE", newsDate)
        newsDetailsIntent.putExtra("KEY_NEWS_CONTENT", newsContent)
        newsDetailsIntent.putExtra("KEY_NEWS_READ_STATUS", news.readingStatus)
        activity.startActivity(newsDetailsIntent)
    }
}
