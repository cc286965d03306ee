/*
 * Shows a voucher's value, codes and merchant details passed in through fragment arguments, and
 * draws the verification code as a Code 128 barcode image. onCreate copies the arguments into
 * fields, and onCreateView binds and fills the views from those fields and wires the button to a
 * shared click listener. onViewCreated then reads the skin setting from shared preferences, so
 * skin is still empty while the views are first filled. The web service client is created lazily
 * on first use.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.domain.usecase.SessionDestructionUseCase
import app.ui.events.MultiActionClickListener2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.util.EnumMap
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

class EVoucherVerificationFragment: HiltEVoucherVerificationFragment() {
    lateinit var valueView: TextView
    lateinit var verificationCodeView: TextView
    lateinit var merchantView: TextView
    lateinit var branchView: TextView
    lateinit var evoucherCodeView: TextView
    lateinit var barcodeView: ImageView
    lateinit var authButton: Button
    /**
     * Bundle.getInt yields 0 for a missing key, so these stay 0 both with no arguments and with
     * absent keys.
     */
    var evoucherId = DEFAULT_INDEX
    var branchCode = DEFAULT_INDEX
    var authToken: String = ""
    var evoucherValue: String = ""
    var evoucherCode: String = ""
    var merchantName: String = ""
    var merchantBranch: String = ""
    var verificationCode: String = ""
    var evoucherLastDay: String = ""
    var skin: String = ""

    /**
     * Built by WebServicesProvider on first access only, so each fragment instance gets its own
     * Retrofit client.
     */
    val webServices by lazy(WebServicesProvider)
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string key returns null, and calling toString() on that null gives the text
        // "null". Absent values therefore show up as that word rather than as an empty string.
        arguments?.let {
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            evoucherValue = (requireArguments().getString("KEY_EVOUCHER_VALUE") as String?).toString()
            evoucherCode = (requireArguments().getString("KEY_EVOUCHER_CODE") as String?).toString()
            merchantName = (requireArguments().getString("KEY_MERCHANT_NAME") as String?).toString()
            merchantBranch = (requireArguments().getString("KEY_MERCHANT_BRANCH") as String?).toString()
            verificationCode = (requireArguments().getString("KEY_VERIFICATION_CODE") as String?).toString()
            evoucherId = requireArguments().getInt("KEY_EVOUCHER_ID")
            evoucherLastDay = (requireArguments().getString("KEY_EVOUCHER_LAST_DAY") as String?).toString()
            branchCode = requireArguments().getInt("KEY_EVOUCHER_BRANCH_CODE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.evoucher_verification_fragment, container, false)
        valueView = view.findViewById(R.id.txt_evoucher_verification_value)
        verificationCodeView = view.findViewById(R.id.txt_evoucher_verification_code)
        merchantView = view.findViewById(R.id.txt_evoucher_verification_merchant)
        branchView = view.findViewById(R.id.txt_evoucher_verification_branch)
        evoucherCodeView = view.findViewById(R.id.txt_evoucher_verification_evoucher_code)
        barcodeView = view.findViewById(R.id.img_evoucher_verification_barcode)
        authButton = view.findViewById(R.id.btn_evoucher_verification)
        val mainContainer: LinearLayout = view.findViewById(R.id.evoucher_verification_main_container)

        valueView.text = requireActivity().getString(R.string.evoucher_redemption_dollar_sign,evoucherValue)
        verificationCodeView.text = verificationCode
        merchantView.text = merchantName
        branchView.text = merchantBranch
        evoucherCodeView.text = evoucherCode
        // If encoding throws, the error is printed and the image view gets no bitmap. A null
        // result from createBarcode is passed to setImageBitmap and leaves the view blank.
        try {
            val bitmap = createBarcode(verificationCode)
            barcodeView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clicks are routed through MultiActionClickListener2 with action code 3 and a reference
        // to this fragment.
        authButton.setOnClickListener(MultiActionClickListener2(3, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE
        ) ?: return
        skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
    }

    companion object {

        /**
         * Encodes message as a Code 128 barcode requested at 350 by 60 pixels and turns the bit
         * matrix into a black-and-white bitmap. Returns null for a null message or when the
         * encoder rejects the content with IllegalArgumentException; other encoder exceptions
         * propagate to the caller.
         */
        fun createBarcode(message: String?): Bitmap? {
            val barcodeFormat = BarcodeFormat.CODE_128
            if (message == null) return null
            var hasSpecialCharacter = false
            for (s in message) {
                // One such character is enough, so the loop stops at the first one found; a plain
                // ASCII code such as "A1B2" encodes with no hints.
                if (s.code > 0xff) {
                    hasSpecialCharacter = true
                    break
                }
            }
            // Characters beyond Latin-1 need an explicit UTF-8 charset hint
            val hintMap = if (hasSpecialCharacter) {
                EnumMap<EncodeHintType, Any>(
                    EncodeHintType::class
                        .java
                ).also {
                    it[EncodeHintType.CHARACTER_SET] = "UTF-8"
                }
            } else {
                null
            }
            val bitMatrix = try {
                MultiFormatWriter().encode(message, barcodeFormat, 350, 60, hintMap)
            } catch (illegalArgumentException: IllegalArgumentException) {
                return null
            }
            // Pixels are stored row by row, so pixel (x, y) goes to index y * width + x; with a
            // width of 350, (2, 1) goes to index 352. The size is read from the matrix rather than
            // assumed to equal the requested size.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            // ARGB_8888 stores a full 32-bit colour per pixel, matching the packed Color.BLACK and
            // Color.WHITE ints in pixels.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }

        private val WebServicesProvider: () -> WebServices = {
            Retrofit.Builder()
                .addCallAdapterFactory(ServiceCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://webservices.rewards.example/")
                .build()
                .create(WebServices::class.java)
        }

        private const val DEFAULT_INDEX = 0
    }
}
