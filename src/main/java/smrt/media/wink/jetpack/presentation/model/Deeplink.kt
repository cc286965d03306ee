package smrt.media.wink.jetpack.presentation.model

import android.content.Intent
import android.os.Build
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Deep links into the nav graph. A link names its screen by its `function` query and carries the
 * screen's arguments as further query parameters, e.g. `wink://app?function=station&stationName=Bishan`.
 */
enum class Deeplink(val function: String, private val argumentNames: List<String>) {
    WEBVIEW("webview", listOf("url")),
    STATION("station", listOf("stationName")),
    ROUTE_SEARCH(
        "route_search",
        listOf("destination", "destLatitude", "destLongitude", "origination", "originLatitude", "originLongitude")
    ),
    INTELLIGENT_SEARCH("intelligent_search", listOf("query")),
    CAMPAIGN_PAGE("campaign", listOf("campaignName", "id")),
    AUTH_LANDING_PAGE("login", emptyList()),
    UTM("utm", listOf("utm_source", "utm_medium", "utm_campaign"));

    /** Every argument is an optional string. */
    fun getArguments(): List<NamedNavArgument> = argumentNames.map { name ->
        navArgument(name) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    }

    fun getDeeplinks(): List<NavDeepLink> = listOf(
        navDeepLink {
            uriPattern = "$BASE_URI?function=$function" + argumentNames.joinToString("") { "&$it={$it}" }
        }
    )

    /**
     * Reads this link's arguments from the entry (or, for ones the destination does not declare,
     * from the deep link's URI) into a model whose fields bear the argument names.
     */
    fun <T> getModel(entry: NavBackStackEntry, cls: Class<T>): T {
        val arguments = entry.arguments
        val uri = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(NavController.KEY_DEEP_LINK_INTENT, Intent::class.java)?.data
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data
        }
        val json = JsonObject()
        argumentNames.forEach { name ->
            (arguments?.getString(name) ?: uri?.getQueryParameter(name))?.let { json.addProperty(name, it) }
        }
        return Gson().fromJson(json, cls)
    }

    data class RouteSearchModel(
        val destination: String = "",
        val destLatitude: String = "",
        val destLongitude: String = "",
        val origination: String = "",
        val originLatitude: String = "",
        val originLongitude: String = ""
    )

    data class CampaignPageModel(val campaignName: String = "", val id: String = "")

    data class UtmModel(
        @SerializedName("utm_source") val source: String = "",
        @SerializedName("utm_medium") val medium: String = "",
        @SerializedName("utm_campaign") val campaign: String = ""
    )

    companion object {
        const val BASE_URI = "wink://app"
    }
}
