/*
 * Maps the home page category list onto Gson-bound types and builds a fallback list from an
 * embedded JSON array. The model is itself the list. Each Item holds a localized title, a type
 * string, and an optional URL, source-list name and listing entries. Each listing entry nests an
 * image URL, redirect and resource details, and a title. JSON keys are bound through
 * SerializedName, imported as FieldName, so property names differ from the snake_case keys.
 */
package smrt.media.wink.jetpack.presentation.model

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Because the class extends ArrayList with a fixed element type, Gson can read a top-level JSON
 * array straight into it.
 */
class HomePageCategoriesModel : ArrayList<HomePageCategoriesModel.Item>(){

    /**
     * One home page section. In the built-in default list, every entry sets category_title and
     * category_type but none sets category_listing, so that property is null after parsing.
     */
    data class Item(
        @FieldName("category_listing")
        val categoryListing: List<CategoryListing>? = null,
        @FieldName("category_title")
        val categoryTitle: CategoryTitle,
        @FieldName("category_type")
        val categoryType: String,
        @FieldName("category_url")
        val categoryUrl: String? = null,
        @FieldName("source_list")
        val sourceList: String? = null
    ) {

        /**
         * One entry inside a section. Only the redirect URL and the resource params may be null.
         */
        data class CategoryListing(
            @FieldName("category_listing_image_url")
            val categoryListingImageUrl: CategoryListingImageUrl,
            @FieldName("category_listing_redirect_type")
            val categoryListingRedirectType: String,
            @FieldName("category_listing_redirect_url")
            val categoryListingRedirectUrl: String?,
            @FieldName("category_listing_resource_params")
            val categoryListingResourceParams: CategoryListingResourceParams?,
            @FieldName("category_listing_resource_type")
            val categoryListingResourceType: String,
            @FieldName("category_listing_title")
            val categoryListingTitle: CategoryListingTitle
        ) {

            data class CategoryListingImageUrl(
                @FieldName("en")
                val en: String
            )

            data class CategoryListingResourceParams(
                @FieldName("station_name")
                val stationName: String
            )

            data class CategoryListingTitle(
                @FieldName("en")
                val en: String
            )
        }

        /**
         * Only en is required by the type. In the default list, just one section supplies a zh
         * title.
         */
        data class CategoryTitle(
            @FieldName("en")
            val en: String,
            @FieldName("zh")
            val zh: String? = null
        )
    }
    @Instrumented
    companion object {

        /**
         * This is a getter, not a stored value, so each read parses the JSON again and returns a
         * fresh list that callers may change without affecting later reads.
         */
        val default: HomePageCategoriesModel get() {
            return GsonInstrumentation.fromJson(Gson(), defaultHomePageJson, HomePageCategoriesModel::class.java)
        }
        /**
         * The raw string holds eight sections. Seven are campaign sections with a category_url,
         * and one is a search_prompts section with an empty category_url and a source_list name.
         */
        private const val defaultHomePageJson = """[
  {
    "category_title": {"en": "Hot Deals and Promotions"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=Hot%20Deals%20and%20Promotions&names="
  },
  {
    "category_title": {"en": "Are you looking for...", "zh": "你在寻找..."},
    "category_type": "search_prompts",
    "category_url": "",
    "source_list": "search-prompt-list"
  },
  {
    "category_title": {"en": "Exciting Events Around the Island"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=What%27s%20On%3F&names="
  },
  {
    "category_title": {"en": "Around MRT Stations"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=From%20Our%20Community&names="
  },
  {
    "category_title": {"en": "Time Out with Family"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=Time%20Out%20With%20Family&names="
  },
  {
    "category_title": {"en": "Discover the New MRT Stations"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=Discover%20TEL4&names="
  },
  {
    "category_title": {"en": "Easy Trails for a Weekend Hike"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=DIY%20Walks%20by%20NParks&names="
  },
  {
    "category_title": {"en": "Visit Johor Bahru"},
    "category_type": "campaign",
    "category_url": "https://api.campaign-service.example/v1/campaigns?names=Visit%20Johor%20Bahru&names="
  }
]"""
    }
}
