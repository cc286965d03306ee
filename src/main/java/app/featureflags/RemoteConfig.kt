/*
 * Reads JSON-shaped feature values from one shared GrowthBook client and turns them into app
 * config models, falling back to each model's default when a value is absent or cannot be read.
 * The client is built lazily on first use, with the shared attributes map. Each get function looks
 * up and parses its feature again on every call. The two lazy properties parse theirs once, and
 * keep that result for the life of the process.
 */
package app.featureflags

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sdk.growthbook.GBSDKBuilder
import com.sdk.growthbook.GrowthBookSDK
import com.sdk.growthbook.kotlinx.serialization.gbSerialize
import com.sdk.growthbook.model.GBValue
import config.AppstoreReviewThresholdModel
import config.ScanPageAdsModel
import smrt.media.wink.jetpack.presentation.model.HomePageCategoriesModel
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import smrt.media.wink.jetpack.presentation.model.StationCategories

@Instrumented
object RemoteConfig {
    /**
     * Shared targeting attributes, handed to the builder when the lazy client is first created, so
     * entries should be in place before the first feature lookup.
     */
    val attributes = hashMapOf<String, GBValue>()

    /**
     * Built on first access from getGrowthBook or any feature getter. The tracking callback
     * ignores every experiment event.
     */
    private val growthBookInstance by lazy {
        GBSDKBuilder(
            apiKey = "YOUR_GROWTHBOOK_CLIENT_KEY",
            apiHost = "https://cdn.growthbook.io/",
            attributes = attributes,
            trackingCallback = { _, _ -> }, networkDispatcher = GrowthBookNetworkDispatcher()).initialize()
    }

    @JvmStatic fun getGrowthBook(): GrowthBookSDK {
        return growthBookInstance
    }

    /**
     * Serializes the feature's value, parses it with Gson into the model, and returns the default
     * when Gson yields null or any exception is thrown during lookup or parsing. The two getters
     * below follow the same steps.
     */
    fun getHomePageCategories(): HomePageCategoriesModel {
        return try {
            val str =
                (getGrowthBook().feature("homepage-categories").gbValue?.gbSerialize() ?: {}).toString()
            GsonInstrumentation.fromJson(
                Gson(),
                str,
                HomePageCategoriesModel::class.java
            )
                ?: HomePageCategoriesModel.default
        } catch (e: Exception) {
            HomePageCategoriesModel.default
        }
    }

    /**
     * Re-reads the feature on each call, so a refreshed client value shows up on the next call.
     */
    @JvmStatic fun getSearchPromptList(): SearchPromptList {
        return try {
            val str =
                (getGrowthBook().feature("search-prompt-list").gbValue?.gbSerialize() ?: {}).toString()
            GsonInstrumentation.fromJson(
                Gson(),
                str,
                SearchPromptList::class.java
            )
                ?: SearchPromptList.default
        } catch (e: Exception) {
            SearchPromptList.default
        }
    }

    /**
     * Falls back through getDefault() rather than a default field.
     */
    @JvmStatic fun getStationCategories(): StationCategories {
        return try {
            val str =
                (getGrowthBook().feature("station-categories").gbValue?.gbSerialize() ?: {}).toString()
            GsonInstrumentation.fromJson(
                Gson(),
                str,
                StationCategories::class.java
            )
                ?: StationCategories.getDefault()
        } catch (e: Exception) {
            StationCategories.getDefault()
        }
    }

    /**
     * Fixed list kept in code, not read from the feature client.
     */
    @JvmField val foodCategories = arrayOf(
        "Cafes",
        "Restaurant",
        "Bubble tea",
        "Desserts",
        "Halal food",
        "Korean food",
        "Japanese food",
        "Indian food",
        "Chinese food",
        "Buffet",
    )

    /**
     * Parsed once on first access and cached. Any later change to this feature on the client is
     * not seen until the process restarts.
     */
    val appStoreReviewThreshold: AppstoreReviewThresholdModel by lazy {
        try {
            val str =
                (getGrowthBook().feature("appstore-review-threshold").gbValue?.gbSerialize() ?: {}).toString()
            val model = GsonInstrumentation.fromJson(
                Gson(),
                str,
                AppstoreReviewThresholdModel::class.java
            )
            // Gson can return null for some inputs, so the default covers that as well as the
            // exception path.
            model ?: AppstoreReviewThresholdModel.DEFAULT
        } catch (e: Exception) {
            AppstoreReviewThresholdModel.DEFAULT
        }
    }

    /**
     * Cached on first access like appStoreReviewThreshold, with the same null and exception
     * fallbacks.
     */
    val scanPageAds: ScanPageAdsModel by lazy {
        try {
            val str =
                (getGrowthBook().feature("scan-page-ads").gbValue?.gbSerialize() ?: {}).toString()
            val model = GsonInstrumentation.fromJson(
                Gson(),
                str,
                ScanPageAdsModel::class.java
            )
            model ?: ScanPageAdsModel.DEFAULT
        } catch (e: Exception) {
            ScanPageAdsModel.DEFAULT
        }
    }
}
