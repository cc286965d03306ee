/*
 * Fills a profile edit form from a UserProfileResponse passed in the fragment arguments, and
 * records the user's edits in public fields. onCreate reads the auth token and the profile, and it
 * may open biometric setup. onViewCreated then binds the views, fills them from the profile and
 * wires the listeners, so the profile has to be present before the view is created. Segment,
 * spinner, skin and avatar callbacks overwrite gender, subscribed, team, selectedSkin, avatarImage
 * and avatarId. Save and delete clicks hand this fragment to ClickDispatcher and
 * ActionClickListener2, which do the requests.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import app.domain.usecase.SessionDestructionUseCase
import app.repository.ProfileApi
import app.session.SessionMutationService
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.android.view.CustomSegmentGender
import smrt.media.wink.android.view.CustomSegmentSubscription
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse
import smrt.media.wink.utils.ws.WebServices

/**
 * Serves as its own listener for the team spinner, the gender segment (onPositionChanged2) and the
 * subscription segment (onPositionChanged), so each callback writes straight into this fragment's
 * fields.
 */
class EditProfileFragment : EditProfileFragmentBase(), AdapterView.OnItemSelectedListener,
    CustomSegmentGender.GenderFilterListener,
    CustomSegmentSubscription.SubscriptionFilterListener {

    private lateinit var profile: UserProfileResponse
    lateinit var etFirstName: EditText
    lateinit var etEmail: EditText
    lateinit var etMobile: EditText
    private lateinit var etDob: EditText
    lateinit var etPwd: EditText
    lateinit var etConfirmedPwd: EditText
    private lateinit var spinnerTeam: Spinner
    private lateinit var btnSave: Button
    private lateinit var btnDel: Button
    private lateinit var imgAvatar: ImageView
    private lateinit var imgAvatarEdit: ImageView
    private lateinit var imgPink: ImageView
    private lateinit var imgRed: ImageView
    private lateinit var imgGreen: ImageView
    private lateinit var imgBlue: ImageView
    /**
     * Date of birth in dd-MM-yyyy form. It is set to "" when the profile holds the "00 JAN 0000"
     * placeholder, and to null when the stored date cannot be parsed.
     */
    var formattedDob: String? = null
    /**
     * True while the subscription segment is at position 1. It starts from
     * profile.subscribeStatus.
     */
    var subscribed = false
    var avatarId = 0
    private lateinit var customSegmentGender: CustomSegmentGender
    private lateinit var customSegmentSubscription: CustomSegmentSubscription

    private lateinit var imageViewList: List<ImageView>
    lateinit var sharedPref: SharedPreferences
    lateinit var userSessionService: SessionMutationService
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    lateinit var userProfileRepository: ProfileApi
    var authToken = ""
    val calendar = Calendar.getInstance()
    /**
     * Starts as the profile's gender as stored, untrimmed. It changes only through
     * onPositionChanged2.
     */
    var gender = ""
    var team = ""
    var avatarImage: String? = ""
    var selectedSkin = ""
    /**
     * Both skin fields start as profile.skinName; afterwards only highlightSkin changes
     * selectedSkin.
     */
    var initialSkin = ""
    /**
     * These four lists share one index order: 0 pink, 1 red, 2 green, 3 blue. imageViewList
     * follows the same order, so reordering any one of them mismatches the images, drawables and
     * names.
     */
    private val skinResIdsSelected = listOf(
        R.drawable.skin_pink_select_v3,
        R.drawable.skin_red_select_v3,
        R.drawable.skin_green_select_v3,
        R.drawable.skin_blue_select_v3
    )
    private val skinResIdsDefault = listOf(
        R.drawable.skin_pink_default_v3, R.drawable.skin_red_default_v3,
        R.drawable.skin_green_default_v3, R.drawable.skin_blue_default_v3
    )
    private val skinNames = listOf("pink", "red", "green", "blue")

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Result code 3 reloads authToken from shared
     * preferences, falling back to "" when no token is stored.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 3) {
                val sharedPreferences =
                    requireActivity().getSharedPreferences(
                        getString(R.string.preference_key),
                        Context.MODE_PRIVATE
                    )
                sharedPreferences?.apply {
                    authToken =
                        getString(getString(R.string.preference_file_customer_token_key), "")
                            .toString()
                }
            }
        }

    /**
     * All three formats are fixed patterns. The two English ones parse and print month names the
     * same way whatever the device locale is, for example "05 Mar 1990" becomes "05-03-1990".
     */
    val dbDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    private val displayDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    val defaultDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    /**
     * The Retrofit client is built on first access, with Gson for bodies and
     * ServiceCallAdapterFactory for call adaptation.
     */
    private val webServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }


    /**
     * Position 1 maps to "Male" and any other position to "Female", which matches setFiltering(1)
     * and setFiltering(2) in onViewCreated. It fires only when the profile had no gender, because
     * the listener is attached only in that case.
     */
    override fun onPositionChanged2(position: Int) {

        gender = (if (position == 1) "Male" else "Female")

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With strong biometrics the biometric sign-in setup opens; its result (code 3) is handled above.
        if (BiometricManager.from(requireContext())
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS)
            startForResult.launch(Intent(requireContext(), smrt.media.wink.android.activity.BiometricSetupActivity::class.java))
        // A key that is present with a null value yields the text "null", because toString is
        // called on a nullable String.
        arguments?.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.apply {
            authToken = (getString("KEY_AUTH_TOKEN") as String?).toString()
        }
        arguments?.takeIf { it.containsKey("KEY_USER_PROFILE") }?.apply {
            // A present key with a null value throws here. If the key is missing, profile stays
            // uninitialised and onViewCreated fails on its first read of profile.
            profile = getParcelable<Parcelable>("KEY_USER_PROFILE")!! as UserProfileResponse
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.edit_profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvFirstNameLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_first_name_label)

        etFirstName = view.findViewById(R.id.et_edit_profile_first_name)


        val tvEmailLabel = view.findViewById<TextView>(R.id.txt_edit_profile_email_label)


        etEmail = view.findViewById(R.id.et_edit_profile_email)


        val tvMobileLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_mobile_label)

        etMobile = view.findViewById(R.id.et_edit_profile_mobile)

        val tvDOBLabel = view.findViewById<TextView>(R.id.txt_edit_profile_dob_label)

        etDob = view.findViewById(R.id.et_edit_profile_dob)


        val tvPasswordLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_new_pwd_label)

        etPwd = view.findViewById(R.id.et_edit_profile_pwd)


        val tvConfirmPasswordLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_confirm_pwd_label)

        etConfirmedPwd = view.findViewById(R.id.et_edit_profile_confirm_pwd)

        val tvSkinLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_skin_label)


        val tvGenderLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_gender_label)


        val tvTeamLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_team_label)


        spinnerTeam = view.findViewById(R.id.spinner_edit_profile_team)

        val tvSubscriptionLabel =
            view.findViewById<TextView>(R.id.txt_edit_profile_subscription_label)


        btnSave = view.findViewById(R.id.btn_edit_profile_save)
        btnDel = view.findViewById(R.id.btn_edit_profile_delete)
        imgAvatar = view.findViewById(R.id.img_edit_profile_avatar)
        imgAvatarEdit = view.findViewById(R.id.img_edit_avatar_btn)
        imgPink = view.findViewById(R.id.img_edit_profile_pink)
        imgRed = view.findViewById(R.id.img_edit_profile_red)
        imgGreen = view.findViewById(R.id.img_edit_profile_green)
        imgBlue = view.findViewById(R.id.img_edit_profile_blue)


        val mainContainer =
            view.findViewById<ScrollView>(R.id.edit_profile_main_container)

        imgAvatarEdit.setOnClickListener {
            it.hideKeyboard()


            // Request code 1 is matched in onActivityResult, which accepts only result code 2 from
            // this activity.
            startActivityForResult(
                Intent(
                    requireActivity(),
                    smrt.media.wink.android.activity.AvatarActivity::class.java
                ),
                1
            )


        }

        btnSave.setOnClickListener {
            // The listener acts only when the clicked view is the save button. After the
            // progressive job has run, it passes that view on.
            if (it.id == R.id.btn_edit_profile_save) {
                doProgressiveJob(it, 600) {
                    it.showProgress(false)
                    // the checks and the update request are ClickDispatcher's case 3
                    app.ui.events.ClickDispatcher(3, this@EditProfileFragment).onClick(it)
                }
            }
        }

        btnDel.setOnClickListener {
            if (it.id == R.id.btn_edit_profile_delete) {
                doProgressiveJob(it, 600) {
                    (it as Button).showProgress(false)


                    // OK requests the deletion (ActionClickListener2 case 2); on success its alert
                    // opens the startup activity. Cancel only dismisses the dialog.
                    AlertDialog.Builder(requireActivity()).also {
                        with(it) {
                            setTitle(android.R.string.dialog_alert_title)
                            setMessage(R.string.prompt_delete_account)
                            setPositiveButton(
                                android.R.string.ok
                            ) { dialog, which ->
                                app.ui.events.ActionClickListener2(dialog, this@EditProfileFragment, 2).onClick(null)
                            }

                            // Display a negative button on alert dialog
                            setNegativeButton(
                                android.R.string.cancel
                            ) { dialog, which ->

                                dialog.dismiss()
                            }



                        }

                        it.show()
                    }
                }
            }
        }

        customSegmentGender = view.findViewById(R.id.edit_profile_gender_selection)


        // Gender is locked when the profile already has one. The segment shows it, its children
        // are disabled and no listener is set, so gender keeps the stored value.
        gender = profile.gender

        if (profile.gender.trim() == "Female") {
            customSegmentGender.setFiltering(2)
        } else if (profile.gender.trim() == "Male") {
            customSegmentGender.setFiltering(1)
        }

        if (profile.gender.isBlank()) {
            customSegmentGender.filteringPositionChangeListener = this
        } else {
            for (i in 0 until customSegmentGender.childCount) {
                val view: View = customSegmentGender.getChildAt(i)
                view.isEnabled = false // Set enabled attribute
            }

        }
        val sharedPreferences =
            requireActivity().getSharedPreferences(
                getString(R.string.preference_key),
                Context.MODE_PRIVATE
            )
        sharedPreferences?.apply {
            sharedPref = sharedPreferences
            customSegmentSubscription = view.findViewById(R.id.edit_profile_subscription_selection)

            // Segment positions mirror onPositionChanged: 1 means subscribed and 2 means not
            // subscribed.
            subscribed = profile.subscribeStatus == true

            if (profile.subscribeStatus) {
                customSegmentSubscription.setFiltering(1)
            } else {
                customSegmentSubscription.setFiltering(2)
            }
            customSegmentSubscription.filteringPositionChangeListener = this@EditProfileFragment

            val listener = DatePickedListener(this@EditProfileFragment)
            // The picker opens at the date held in calendar, which starts as the current date. The
            // click only fires while etDob is enabled, that is, while no birth date is stored.
            etDob.setOnClickListener {
                DatePickerDialog(
                    requireContext(), listener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

            etFirstName.setText(profile.name)
            etEmail.setText(profile.email)
            // This value goes to formattedDob. A placeholder date gives "", a parsable "dd MMM
            // yyyy" date is rewritten as dd-MM-yyyy, and a ParseException gives null.
            val dob = if (profile.dob == "00 JAN 0000") {
                ""
            } else {
                try {
                    val dateFormat = dbDateFormat
                    val date = displayDateFormat.parse(profile.dob)
                    dateFormat.format(date)
                } catch (e: ParseException) {
                    e.toString()
                    null
                }
            }
            etMobile.setText(profile.phoneNo)

            var reformattedDate = ""

            // The field shows the stored text rather than the parsed date, with only its first
            // character titlecased. A leading day digit is left as it is, so "05 MAR 1990" stays
            // "05 MAR 1990".
            if (profile.dob != "00 JAN 0000") {
                reformattedDate = profile.dob

                reformattedDate = reformattedDate.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }

            }
            etDob.setText(reformattedDate)

            // A stored date of birth makes the field read-only and gives it the bordered
            // background. Only an empty field can be edited through the picker.
            etDob.isEnabled = etDob.text.isBlank()

            if (!etDob.isEnabled)
                etDob.setBackgroundResource(R.drawable.profile_item_border)

            avatarImage = profile.avatarImage
            avatarId = profile.avatarId.toInt()
            formattedDob = dob
            team = profile.teamName


            // The avatar address is a fixed storage base with avatarImage appended.
            // onActivityResult builds the same form for a newly picked avatar.
            Picasso.get().load(
                "https://s3-ap-southeast-1.amazonaws.com/example-bucket" + profile.avatarImage
            ).into(imgAvatar)

            // Index 0 is always "None", and the teams follow in the order the profile lists them.
            // With teams [A, B] and teamName "B", the loop below selects index 2. When no name
            // matches, the spinner stays at index 0.
            val list = ArrayList<String>()
            list.add("None")
            profile.teams.forEach {
                list.add(it.team)
            }

            val adapterTeam = ArrayAdapter(
                requireActivity(),
                R.layout.custom_spinner, list
            )
            adapterTeam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            spinnerTeam.adapter = adapterTeam

            for ((index, team) in list.withIndex()) {
                if (team == profile.teamName) {
                    spinnerTeam.setSelection(index)
                    break
                }
            }

            spinnerTeam.onItemSelectedListener = this@EditProfileFragment

            imageViewList = listOf(
                imgPink, imgRed, imgGreen, imgBlue
            )

            // Only the image that matches the stored skin gets its selected drawable and a tag.
            // The other images keep their layout drawable with no tag, and an unknown skin name
            // highlights none.
            initialSkin = profile.skinName
            selectedSkin = initialSkin

            if (initialSkin == "pink") {
                imgPink.setImageResource(skinResIdsSelected[0])
                imgPink.tag = skinResIdsSelected[0]

            } else if (initialSkin == "red") {
                imgRed.setImageResource(skinResIdsSelected[1])
                imgRed.tag = skinResIdsSelected[1]
            } else if (initialSkin == "green") {
                imgGreen.setImageResource(skinResIdsSelected[2])
                imgGreen.tag = skinResIdsSelected[2]
            } else if (initialSkin == "blue") {
                imgBlue.setImageResource(skinResIdsSelected[3])
                imgBlue.tag = skinResIdsSelected[3]
            }
            imgPink.setOnClickListener { highlightSkin(0) }
            imgRed.setOnClickListener { highlightSkin(1) }
            imgGreen.setOnClickListener { highlightSkin(2) }
            imgBlue.setOnClickListener { highlightSkin(3) }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On any other request or result code the avatar is left unchanged. With result 2, data
        // must be non-null, and a missing avatar id falls back to 0.
        if (requestCode == 1) {
            if (resultCode == 2) {
                avatarImage = data!!.getStringExtra("KEY_AVATAR_IMG")
                avatarId = data.getIntExtra("KEY_AVATAR_ID", 0)
                val imgUrl = "https://s3-ap-southeast-1.amazonaws.com/example-bucket" + avatarImage
                Picasso.get()
                    .load(imgUrl).into(imgAvatar)

            }
        }
    }


    /**
     * The team is stored as the item's text, so choosing the first entry sets team to "None".
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {

            R.id.spinner_edit_profile_team -> team = parent.getItemAtPosition(position).toString()


        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

        TODO("not implemented")
    }

    /**
     * Gives code outside the class access to the private date-of-birth field.
     */
    fun getEtDob(): EditText {
        return etDob
    }


    /**
     * Position 1 means subscribed and any other position means not subscribed.
     */
    override fun onPositionChanged(position: Int) {
        subscribed = position == 1
    }


    /**
     * Highlights the image at selectSkin and records its name in selectedSkin. Each other image
     * reverts to its default drawable only when its tag equals its own selected drawable. For
     * example, when pink is highlighted and the user taps index 2, green is highlighted, pink
     * reverts, and red and blue stay untouched. Tapping the highlighted skin again leaves it
     * highlighted.
     */
    fun highlightSkin(selectSkin: Int) {

        for ((index, img) in imageViewList.withIndex()) {
            val resIdDefault = skinResIdsSelected[index]
            if (selectSkin == index) {
                // Update the selected skin image
                val resId = skinResIdsSelected[index]
                img.setImageResource(resId)
                img.tag = resId

                selectedSkin = skinNames[index]

            } else {

                // resIdDefault holds the selected drawable. This test therefore matches only an
                // image that is currently highlighted, and images with a null tag or a default tag
                // are skipped.
                if (img.tag == resIdDefault) {
                    val resId = skinResIdsDefault[index]
                    img.setImageResource(resId)
                    img.tag = resId
                }
            }
        }
    }

}
