/*
 * Loads the signed-in user's CANID cards from a web service and lays them out as rows, each with a
 * tag and a tap handler. The Retrofit service is built lazily on first use. onCreate reads the
 * auth token and slide offsets, onViewCreated binds the views and starts the first load, and later
 * resumes clear the rows and load again. Every callback checks isAdded before touching the UI.
 * Each lifecycle method brackets its work with TraceMachine enter and exit calls.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import app.ui.events.NavigationClickListener
import app.ui3.showAlertDialog
import java.util.regex.Matcher
import java.util.regex.Pattern
import smrt.media.wink.R
import smrt.media.wink.models.ResponseUserCANID
import smrt.media.wink.models.User
import smrt.media.wink.utils.ws.WebServices

/**
 * Cards fragment.
 */
@Instrumented
class CardsFragment : Fragment(), TraceFieldInterface {
    /**
     * Both offsets are set in onCreate as dp values: the dimension in pixels divided by screen
     * density. For example, 48px at density 2.0 gives 24.
     */
    var upOffset: Int = 0
    var downOffset: Int = 0
    private lateinit var emptyContainer: LinearLayout
    lateinit var listviewCards: LinearLayout
    lateinit var btnAdd: Button
    /**
     * Stays false until the first onResume ends, so that resume does not reload the list
     * onViewCreated has just requested.
     */
    private var hasResumed:Boolean = false
    private var authToken: String = ""
    /**
     * Reset to -1 on every successful non-empty load, before the rows are rebuilt.
     */
    var selectedIndex = -1
    private var skinName: String = ""

    /**
     * Built on first access, which is the first loadCards call. The instance is reused for every
     * reload after that.
     */
    private val webServices: WebServices by lazy {
        Retrofit.Builder().addCallAdapterFactory(ServiceCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://webservices.api.example/")
                .build()
                .create(WebServices::class.java)
    }

    /**
     * Required by TraceFieldInterface; the passed trace is discarded.
     */
    override fun _nr_setTrace(trace: Trace?) {
        // no per-instance trace is kept
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CardsFragment")
        // Calls enterMethod once; a NoSuchFieldError is ignored.
        while (true) {
            try {
                TraceMachine.enterMethod(null,"CardsFragment#onCreate",null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)

        // toInt truncates toward zero, so 24.7 becomes 24.
        upOffset = (resources.getDimension(R.dimen.card_item_half_container_ani_up) / resources.displayMetrics.density).toInt()
        downOffset = (resources.getDimension(R.dimen.card_item_half_container_ani_down) / resources.displayMetrics.density).toInt()

        //Get auth token
        arguments?.let{args ->
            val authBundle = args.takeIf {
                it.containsKey("KEY_AUTH_TOKEN")
            }
            if (authBundle != null) {authToken = (authBundle.getString("KEY_AUTH_TOKEN") as String?).toString()}
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This calls enterMethod as onCreate does. exitMethod must run before the view is returned.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "CardsFragment#onCreateView", null )
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }


        // Inflate the layout for this fragment
        val __res = inflater.inflate(R.layout.cards_fragment, container, false)
        // Run before returning, so each enterMethod above is matched by exactly one exit.
        TraceMachine.exitMethod()
        return __res
    }

    override fun onResume() {
        super.onResume()

        // The first resume is skipped through hasResumed; each later one clears the rows and loads
        // again, so cards changed on another screen appear.
        if((context != null) && isAdded && hasResumed){
            listviewCards.removeAllViews()
            loadCards()
        }

        hasResumed = true;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit views must be assigned before loadCards, because its callback uses them.
        emptyContainer = view.findViewById<View>(R.id.cards_fragment_empty_container) as LinearLayout
        listviewCards = view.findViewById<View>(R.id.listview_cards) as LinearLayout
        btnAdd = view.findViewById<View>(R.id.btn_cards_add) as Button
        view.findViewById<View>(R.id.cards_main_container) as LinearLayout
        loadCards()

        // The listener receives this fragment and the number 2, and handles the add button's
        // navigation.
        btnAdd.setOnClickListener(NavigationClickListener(2, this))

        //load skin data
        val sharedPref = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // skinName is read after the load is enqueued; onFailure uses its value at the moment the
        // failure is delivered.
        skinName = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
    }

    /**
     * A single request carries a User built from authToken. A response whose body is null or is
     * not successful changes nothing and shows no dialog.
     */
    private fun loadCards() {
        val user = User(authToken)
        val caller = webServices.getUserCANIDs(user)
        caller.enqueue(object : Callback<List<ResponseUserCANID>> {
            override fun onResponse(call: Call<List<ResponseUserCANID>>, response: Response<List<ResponseUserCANID>>) {
                // The fragment may be detached when the response arrives; layoutInflater and the
                // views must not be used then.
                if (!isAdded) return
                val retUserCANIDList = response.body()
                if (retUserCANIDList != null && response.isSuccessful) {
                    // Rows of a load that finished earlier go first, so overlapping loads don't add
                    // each card twice.
                    listviewCards.removeAllViews()
                    val resultSize = retUserCANIDList.size
                    if (retUserCANIDList.isNotEmpty()) {
                        val resultList = retUserCANIDList

                        //0 item - Add btn shown                        //1-4 items - List&Add btn shown
                        val params = listviewCards
                        params.visibility = View.VISIBLE
                        selectedIndex = -1
                        // Up to 3 cards use the single-row layout with a weight sum of 3, and each
                        // row's icon opens a dialog action for that card.
                        if (resultList.size <= 3) {
                            for (i in retUserCANIDList.indices) {
                                listviewCards.weightSum = 3f
                                val cardsListContainer = listviewCards
                                val item = retUserCANIDList[i]
                                val inflater = layoutInflater
                                val view = inflater.inflate(R.layout.cards_list_item, null)
                                val cardName = view.findViewById<TextView>(R.id.txt_cards_list_item_number)
                                val caretTag = view.findViewById<TextView>(R.id.txt_cards_list_item_tag)
                                val caretIcon = view.findViewById<ImageView>(R.id.btn_cards_list_item)

                                var custCANID = item.customer_canid
                                // Only 16-character IDs are grouped. Each run of four characters
                                // gets a space after it, so "1111222233334444" shows as "1111 2222
                                // 3333 4444 ", trailing space included.
                                if(custCANID.length == 16){
                                    val pattern: Pattern = Pattern.compile("....")
                                    val matcher: Matcher = pattern.matcher(custCANID)
                                    custCANID = matcher.replaceAll("\$0 ")
                                }

                                //Format card name and tag
                                val tag = item.card_tag
                                cardName.text = custCANID
                                caretTag.text = tag

                                // The handler gets the card item, its tag and the number 0.
                                caretIcon.setOnClickListener(DialogActionClickListener(this@CardsFragment, item, tag, 0))
                                cardsListContainer.addView(view)
                            }
                        } else if (resultList.size in 4..5) {
                            // 4 or 5 cards use the multi-row layout with a weight sum of 5; here
                            // the whole row, not just the icon, takes the tap.
                            listviewCards.weightSum = 5f
                            //Half screen
                            for (i in retUserCANIDList.indices) {
                                val cardsListContainer = listviewCards
                                val item = retUserCANIDList[i]
                                val inflater = layoutInflater
                                val view = inflater.inflate(R.layout.cards_list_item_multi, null)
                                val cardMultiRow = view.findViewById<RelativeLayout>(R.id.card_item_half_container)
                                val cardName = view.findViewById<TextView>(R.id.txt_cards_list_item_number)
                                val caretTag = view.findViewById<TextView>(R.id.txt_cards_list_item_tag)
                                val caretIcon = view.findViewById<ImageView>(R.id.btn_cards_list_item)

                                var custCANID = item.customer_canid
                                if(custCANID.length == 16){
                                    val pattern: Pattern = Pattern.compile("....")
                                    val matcher: Matcher = pattern.matcher(custCANID)
                                    custCANID = matcher.replaceAll("\$0 ")
                                }

                                //Format card name and tag
                                val tag = item.card_tag
                                cardName.text = custCANID
                                caretTag.text = tag

                                // The row's index, container and icon go to the handler with the
                                // item, so it can act on that row.
                                cardMultiRow.setOnClickListener(CardItemClickListener(this@CardsFragment, i, cardMultiRow, caretIcon, item, tag))
                                cardsListContainer.addView(view)
                            }
                        }

                        // After rows are added, 1 to 4 cards show the list and the add button and
                        // hide the empty view, while exactly 5 hides the add button.
                        if (resultSize == 0) {
                            listviewCards.visibility = View.GONE
                            emptyContainer.visibility = View.VISIBLE
                            btnAdd.visibility = View.VISIBLE
                        } else if (resultSize in 1..4) {
                            listviewCards.visibility = View.VISIBLE
                            emptyContainer.visibility = View.GONE
                            btnAdd.visibility = View.VISIBLE
                        } else if (resultSize == 5) {
                            btnAdd.visibility = View.GONE
                        }
                    } else{
                        //0 item - Add btn shown
                        emptyContainer.visibility = View.VISIBLE
                        // An empty list hides the list container and shows the empty view with the
                        // add button.
                        btnAdd.visibility = View.VISIBLE
                        listviewCards.visibility = View.GONE
                    }
                }
            }

            // Any failure while the fragment is attached, whatever its cause, shows the
            // no-connection alert using the skin name loaded in onViewCreated.
            override fun onFailure(call: Call<List<ResponseUserCANID>>, t: Throwable) {
                if (!isAdded) return
                showAlertDialog(getString(R.string.no_connection), requireActivity(), skinName, false)
            }
        })
    }
}
