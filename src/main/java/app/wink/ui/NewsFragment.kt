/*
 * Shows the user's news list from the web service and switches the screen between a loading bar,
 * the list and an empty-state container. onCreate reads the auth token from the arguments.
 * onViewCreated binds the views, shows the progress bar, starts loadNews and then reads the skin
 * used to color dialogs. loadNews runs asynchronously; its response stores newsItems, builds a new
 * adapter and calls updateEmptyState. onStop sets reloadOnResume, so every later onResume fetches
 * the list again, and the delete-all menu action asks for confirmation in a dialog.
 */
package app.wink.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as JsonConverterFactory
import app.ui3.createDuoButtonDialog
import app.redemption.NewsListAdapter
import app.wink.views.ViewInflateHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.Delete_WINKs_news
import smrt.media.wink.models.RequestId
import smrt.media.wink.models.WINK_news
import smrt.media.wink.utils.ws.WebServices

class NewsFragment : Fragment() {

    /**
     * Replaced by a new adapter on every non-empty successful response; it is never reused between
     * loads.
     */
    private var adapter: NewsListAdapter? = null
    /**
     * Stays empty unless the arguments contain KEY_AUTH_TOKEN; it is sent in the body of each
     * request and passed to the adapter.
     */
    var authToken: String = ""
    private lateinit var emptyContainer: LinearLayout

    private lateinit var loadingProgress: ProgressBar
    /**
     * Overwritten by each successful response; delete-all shows its prompt only when this list is
     * non-empty.
     */
    var newsItems: List<WINK_news> = listOf()
    private lateinit var listviewNews: RecyclerView
    /**
     * Kept from onCreateOptionsMenu so updateEmptyState can show the delete-all group later; it
     * must be set before a non-empty response arrives, because updateEmptyState dereferences it
     * with !!.
     */
    private var optionsMenu: Menu? = null
    /**
     * False on the first start, so the first load comes only from onViewCreated and onResume does
     * not fetch twice.
     */
    private var reloadOnResume = false
    /**
     * Empty until onViewCreated reads it from shared preferences.
     */
    private var skin: String = ""

    /**
     * Built lazily on the first loadNews call and then reused for the life of this fragment
     * instance.
     */
    val webServices by lazy {
        Retrofit.Builder().also {
            it.addConverterFactory(JsonConverterFactory.create())
        }.run {
            addCallAdapterFactory(ServiceCallAdapterFactory.create())
            baseUrl("https://webservices.newsapp.example/").build().create(WebServices::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and optionsMenu stays null.
        setHasOptionsMenu(true)

        val bundle: Bundle? = arguments?.takeIf {
            it.containsKey("KEY_AUTH_TOKEN")
        } ?: null

        if (bundle != null) {
            // If the key maps to null, toString() turns it into the text "null" and not an empty
            // token.
            authToken = (bundle.getString("KEY_AUTH_TOKEN") as String?).toString()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        ViewInflateHelper.prepare(inflater, container)
        return inflater.inflate(
                R.layout.news_fragment,
                container,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_news_delete_all -> {
                // Delete all news.
                if (newsItems.isNotEmpty()) {
                    // Show warning prompt.
                    val message: String = getString(R.string.news_delete_confirmation)
                    val dialog = createDuoButtonDialog(
                            dialog_message = message,
                            mActivity = requireActivity(),
                            skin = skin,
                            rightButtonText = getString(R.string.news_btn_delete_all),
                            leftButtonText = getString(R.string.news_btn_cancel)
                    )
                    dialog.show()
                    val deleteAllButton: Button = dialog.findViewById(R.id.btn_alert_right)
                    // The right button is looked up only after show() and gets an
                    // ItemClickListener built from DEFAULT_MODE, this fragment and the dialog.
                    deleteAllButton.setOnClickListener(ItemClickListener(DEFAULT_MODE, this, dialog))
                }
                // The item counts as handled even when the list is empty and no dialog appears.
                true
            }
            else ->
                false
        }
    }

    override fun onResume() {
        super.onResume()

        // Only true after an onStop, so returning from another screen fetches the list again.
        if (reloadOnResume)
            loadNews()
    }

    override fun onStop() {
        super.onStop()

        reloadOnResume = true
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        loadingProgress = view.findViewById(R.id.news_loading)
        emptyContainer = view.findViewById(R.id.news_fragment_empty_container)
        listviewNews = view.findViewById(R.id.listview_news)
        val mainContainer: LinearLayout = view.findViewById(R.id.news_main_container)

        // Show loading bar.
        loadingProgress.setVisibility(View.VISIBLE)

        // Retrieve news.
        loadNews()

        // Get skin settings for dynamic coloring.
        val skinPrefs: SharedPreferences? = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
        // On null the skin stays empty, and dialogs get an empty skin.
        if (skinPrefs == null)
            return
        skin = skinPrefs.getString(getString(R.string.preference_file_skin_key), "").toString()
    }

    private fun getNewsList(): RecyclerView {
        return listviewNews
    }

    /**
     * Load news for user, using the auth token.
     */
    private fun loadNews() {
        // Pass auth token via body.
        val user = Delete_WINKs_news(
                authToken, arrayListOf<RequestId>()
        )
        // The request body holds the token and an empty RequestId list.
        webServices.getAllNews(user).enqueue(
                object : Callback<List<WINK_news>> {
                    override fun onFailure(
                            call: Call<List<WINK_news>>, t: Throwable
                    ) {
                        // A failure only hides the progress bar; the list and the empty state keep
                        // their current visibility.
                        loadingProgress.setVisibility(View.GONE)
                    }

                    override fun onResponse(
                            call: Call<List<WINK_news>>, response: Response<List<WINK_news>>
                    ) {
                        // isAdded stops requireContext and requireActivity from throwing after the
                        // fragment has been detached. When the response is unsuccessful or has no
                        // body, nothing changes, and that includes the progress bar.
                        if (response.body() != null && response.isSuccessful && isAdded) {
                            loadingProgress.setVisibility(View.GONE)
                            newsItems = response.body()!!
                            // Pass user info to adapter, for news deletion.
                            if (newsItems.isNotEmpty()) {
                                getNewsList().setVisibility(View.VISIBLE)
                                adapter = NewsListAdapter(
                                        newsItems,
                                        requireContext(),
                                        authToken,
                                        requireActivity()
                                )
                                val layoutManager = LinearLayoutManager(activity)
                                getNewsList().setLayoutManager(layoutManager)
                                getNewsList().setAdapter(adapter)
                            }
                            updateEmptyState(newsItems.size)
                        }
                    }
                }
        )
    }

    /**
     * With 3 items it shows the delete-all group and the list and hides the empty container. With
     * 0 it hides the list and shows the empty container, and it leaves the menu group as it is.
     */
    fun updateEmptyState(newsCount: Int) {
        // Update empty state based on news count.
        if (newsCount == 0) {
            // Show empty state, hide list.
            getNewsList().setVisibility(View.GONE)
            emptyContainer.setVisibility(View.VISIBLE)
        }
        else {
            // Show delete all button.
            optionsMenu!!.setGroupVisible(R.id.action_news_delete_all, true)

            // Show list, hide empty state.
            getNewsList().setVisibility(View.VISIBLE)
            emptyContainer.setVisibility(View.GONE)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
