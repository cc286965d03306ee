/*
 * Screen that shows avatars in a grid. onViewCreated binds the views, shows the progress bar,
 * makes the window ignore touches and then enqueues the avatar request. AvatarCallback later reads
 * loadingProgress and avatarGridView to undo that loading state and attach the adapter.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.RetryCallback
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

class AvatarFragment : Fragment() {
    /**
     * Built on first access, so the Retrofit client is only created when onViewCreated sends the
     * request.
     */
    private val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.loyalty.example/")
            .build()
            .create(WebServices::class.java)
    }
    /**
     * Assigned in onViewCreated and read by AvatarCallback, so both must be set before the request
     * is enqueued.
     */
    internal lateinit var loadingProgress: ProgressBar
    internal lateinit var avatarGridView: RecyclerView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "AvatarFragment#onCreateView", null)
        val rootView = inflater.inflate(R.layout.avatar_fragment, container, false)
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingProgress = view.findViewById(R.id.loading_avatar)
        avatarGridView = view.findViewById(R.id.avatar_gridview)
        view.findViewById<RelativeLayout>(R.id.avatar_main_container)
        // Three columns per row, scrolling vertically.
        avatarGridView.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        loadingProgress.visibility = View.VISIBLE
        // Block touches until the avatar list has loaded.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        )
        val avatars = webServices.getAvatars()
        // The same call object is given to enqueue and to RetryCallback, which also receives
        // AvatarCallback.
        avatars.enqueue(RetryCallback(false, avatars, AvatarCallback(this)))
        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE,
        ) ?: return
        // No skin-specific styling is applied.
        when (sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()) {
            "blue" -> {}
            "green" -> {}
            "red" -> {}
            "pink" -> {}
        }
    }
}
