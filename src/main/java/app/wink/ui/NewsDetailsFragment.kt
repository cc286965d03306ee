/*
 * Shows one news item passed in through fragment arguments and lets the user delete it from the
 * options menu. onCreate copies the arguments into fields, marks the item as read on the server
 * and enables the menu. onViewCreated then binds those fields to the text views, so the arguments
 * are already read when the view is built. Both server calls use a lazily built Retrofit service
 * and send the same single-id payload made from the news id. Lifecycle methods wrap their work in
 * TraceMachine enter and exit calls.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui2.SwitchingClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.Delete_WINKs_news
import smrt.media.wink.models.RequestId
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class NewsDetailsFragment : Fragment(), TraceFieldInterface {

    /**
     * Fields start empty or zero, so a missing argument leaves a blank text view and a news id of
     * 0.
     */
    var authToken: String = ""
    var newsId: Int = 0
    var newsTitle: String = ""
    var newsDate: String = ""
    var newsContent: String = ""

    lateinit var txtTitle: TextView
    lateinit var txtDate: TextView
    lateinit var txtContent: TextView
    lateinit var txtBack: Button

    /**
     * Holds id 0 until onCreate replaces it with one built from the real news id.
     */
    var requestId: RequestId = RequestId(0)

    /**
     * Built on first use, which is the read-status call in onCreate, and reused later for the
     * delete request.
     */
    val webServices: WebServices by lazy { provideWebService() }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    /**
     * Pairs the custom call adapter with a Gson converter, so WebServices calls can be enqueued
     * with Retrofit callbacks and their JSON bodies parsed by Gson.
     */
    private fun provideWebService(): WebServices {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        val factory = GsonConverterFactory.create()
        val service = builder.addConverterFactory(factory).baseUrl("https://webservices.example/").build().create(WebServices::class.java)
        return service as WebServices
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("NewsDetailsFragment")
        // Calls enterMethod once; a NoSuchFieldError is ignored. The exitMethod call before
        // returning pairs with it.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "NewsDetailsFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey("KEY_AUTH_TOKEN")) {
                // If the key exists but holds no string, the template turns the null into the text
                // "null".
                authToken = "${it.getString("KEY_AUTH_TOKEN")}"
            }
        }
        arguments?.let {
            if (it.containsKey("KEY_NEWS_ID")) {
                newsId = it.getInt("KEY_NEWS_ID")
            }
        }
        arguments?.let {
            if (it.containsKey("KEY_NEWS_TITLE")) {
                newsTitle = "${it.getString("KEY_NEWS_TITLE")}"
            }
        }
        arguments?.let {
            if (it.containsKey("KEY_NEWS_DATE")) {
                newsDate = "${it.getString("KEY_NEWS_DATE")}"
            }
        }
        arguments?.let {
            if (it.containsKey("KEY_NEWS_CONTENT")) {
                newsContent = "${it.getString("KEY_NEWS_CONTENT")}"
            }
        }

        // Built after the arguments are read, so both the read-status request and the delete
        // request carry the real id.
        this.requestId = RequestId(newsId)
        setHasOptionsMenu(true)

        val newsIds = listOf(requestId)
        val newsItems = Delete_WINKs_news(authToken, newsIds)
        // Marks the news item as read. The response is ignored in both the success and the failure
        // callback.
        webServices.updateNewsReadingStatus(newsItems)
                .enqueue(object : retrofit2.Callback<smrt.media.wink.models.ResponseContactUs> { override fun onResponse(call: retrofit2.Call<smrt.media.wink.models.ResponseContactUs>, response: retrofit2.Response<smrt.media.wink.models.ResponseContactUs>) {} override fun onFailure(call: retrofit2.Call<smrt.media.wink.models.ResponseContactUs>, t: Throwable) {} })
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Same enter pattern as onCreate, paired with the exitMethod call just before the view is
        // returned.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "NewsDetailsFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.news_details_fragment, container, false)
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_news_delete -> {
                // Sends the same single-id payload as the read-status call, and ContactUsCallback2
                // receives the result. Returning true tells the menu that the item was handled.
                val newsIds = listOf(requestId)
                val newsItems = Delete_WINKs_news(authToken, newsIds)
                webServices.deleteNews(newsItems)
                        .enqueue(ContactUsCallback2(this))
                return true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtTitle = view.findViewById(R.id.txt_news_details_title)
        txtDate = view.findViewById(R.id.txt_news_details_date)
        txtContent = view.findViewById(R.id.txt_news_details_content)
        txtBack = view.findViewById(R.id.btn_news_details_back)
        val mainContainer: LinearLayout = view.findViewById(R.id.news_details_main_container)

        txtTitle.text = newsTitle
        txtDate.text = newsDate
        txtContent.text = newsContent

        // The back button's action is left to SwitchingClickListener, which is given code 5 and
        // this fragment.
        txtBack.setOnClickListener(SwitchingClickListener(5, this))

        val sharedPreferences: SharedPreferences = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        sharedPreferences.getString(getString(R.string.preference_file_skin_key), "")
    }

}
