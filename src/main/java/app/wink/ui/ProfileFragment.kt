/*
 * Inflates a screen of labelled profile fields and an avatar, binds them in onViewCreated, and
 * then starts loading data with getProfile in the fragment's lifecycle scope. Binding comes before
 * the coroutine starts, so every lateinit view is assigned by the time getProfile can use it. The
 * edit button and a long press on the WID text are each handed to their own listener class along
 * with this fragment.
 */
package app.wink.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.domain.usecase.SessionDestructionUseCase
import app.repository.ProfileApi
import app.ui.events.TaggedClickListener
import kotlinx.coroutines.launch
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

class ProfileFragment : HiltProfileFragment() {
    lateinit var widLabelView: TextView
    lateinit var txtWID: TextView
    lateinit var txtName: TextView
    lateinit var txtEmail: TextView
    lateinit var txtDob: TextView
    lateinit var txtMobile: TextView
    lateinit var txtTeam: TextView
    lateinit var txtSubscription: TextView
    private lateinit var editButton: Button
    lateinit var imgAvatar: ImageView

    /**
     * Nullable until assigned, so readers must handle null before a profile has been set.
     */
    var profile: UserProfileResponse? = null

    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    lateinit var userProfileRepository: ProfileApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.let { args ->
            args.getString("KEY_AUTH_TOKEN")
        }
    }

    /**
     * Only inflates here; all view lookups happen in onViewCreated, so the lateinit view fields
     * stay unassigned until then.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.profile_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widLabelView = view.findViewById(R.id.txt_profile_wid_label)
        txtWID = view.findViewById(R.id.txt_profile_wid)
        val nameIs: ImageView = view.findViewById(R.id.img_profile_name_ic)
        txtName = view.findViewById(R.id.txt_profile_name)
        val emailIs: ImageView = view.findViewById(R.id.img_profile_email_ic)
        txtEmail = view.findViewById(R.id.txt_profile_email)
        val dobIs: ImageView = view.findViewById(R.id.img_profile_dob_ic)
        txtDob = view.findViewById(R.id.txt_profile_dob)
        val moblieIs: ImageView = view.findViewById(R.id.img_profile_mobile_ic)
        txtMobile = view.findViewById(R.id.txt_profile_mobile)
        val teamLabel: TextView = view.findViewById(R.id.txt_profile_team_label)
        txtTeam = view.findViewById(R.id.txt_profile_team)
        val subscriptionLabel: TextView = view.findViewById(R.id.txt_profile_subscription_label)
        txtSubscription = view.findViewById(R.id.txt_profile_subscription)
        editButton = view.findViewById(R.id.btn_profile_edit)
        imgAvatar = view.findViewById(R.id.img_profile_avatar)
        val mainContainer: ScrollView = view.findViewById(R.id.profile_main_container)

        // lifecycleScope is tied to the fragment, not its view, so a load launched here is
        // cancelled only when the fragment itself is destroyed. Each new view launches another
        // load.
        lifecycleScope.launch {
            getProfile(this@ProfileFragment)
        }

        // Everything below runs after the profile load has been launched, so styling and listeners
        // are set up without waiting for it.
        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE
        ) ?: return
        sharedPref.getString(getString(R.string.preference_file_skin_key), "")

        widLabelView.setBackgroundResource(R.drawable.rounded_profile_wid_label)

        editButton.apply {
            isClickable = true
            // Inside apply, this refers to the button, so the fragment is named explicitly with
            // this@ProfileFragment. The tag 2 is passed on to TaggedClickListener.
            setOnClickListener(TaggedClickListener(2, this@ProfileFragment))
        }

        txtWID.setOnLongClickListener(WidCopyLongClickListener(this@ProfileFragment))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
