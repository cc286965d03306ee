/*
 * Describes which content categories each group of stations shows, as a Gson-mapped list of
 * groups, and carries a built-in JSON fallback. Each Item pairs a list of lowercase station names
 * with an ordered list of StationCategory entries. Each entry holds a two-language title, a type
 * string and a URL template. getDefault parses the embedded JSON into a fresh StationCategories on
 * every call, so a caller can change the result without affecting later calls.
 */
package smrt.media.wink.jetpack.presentation.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Being a named ArrayList subclass lets Gson deserialize the JSON array from the class alone: Gson
 * reads the element type Item from the ArrayList<Item> supertype, so no TypeToken is needed.
 */
class StationCategories : ArrayList<StationCategories.Item>() {
    /**
     * One group: every station in stationNames shares the same stationCategories, kept in JSON
     * order. Gson sets fields by reflection, so a key missing from the JSON leaves its non-null
     * property null at runtime.
     */
    data class Item(
        @SerializedName("station_categories")
        val stationCategories: List<StationCategory>,
        @SerializedName("station_names")
        val stationNames: List<String>
    ) {
        /**
         * categoryUrl is stored as a template. Nothing in this class replaces the tokens
         * <STATIONLAT>, <STATIONLONG> and <MRTSTATION>, so they still have to be filled in before
         * the URL is requested.
         */
        data class StationCategory(
            @SerializedName("category_title")
            val categoryTitle: CategoryTitle,
            @SerializedName("category_type")
            val categoryType: String,
            @SerializedName("category_url")
            val categoryUrl: String
        ) {
            /**
             * Title text keyed by language code; en and zh are both non-null strings.
             */
            data class CategoryTitle(
                @SerializedName("en")
                val en: String,
                @SerializedName("zh")
                val zh: String
            )
        }
    }

    /**
     * This and the following overrides only call the ArrayList versions, so the list behaves
     * exactly like an ArrayList. Lookups and remove(element) compare Items by data-class equality,
     * and removeAt throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override val size: Int
        get() = super.size

    override fun contains(element: Item): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Item): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Item): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Item): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Item {
        return super.removeAt(index)
    }

    companion object {
        /**
         * Parses the JSON on each call and returns a new mutable list of four groups. If the
         * embedded text were malformed, Gson's JsonSyntaxException would surface here.
         */
        fun getDefault(): StationCategories = Gson().fromJson(defaultStationCategoriesJson, StationCategories::class.java)

        /**
         * Built-in data: four groups, each with one station_buttons entry followed by three tiles
         * entries. The groups differ in their station names and in the radius and search text of
         * their URLs; the last group's only name is the literal default. As a companion property,
         * it is set when the companion initializes, before getDefault can run.
         */
        private val defaultStationCategoriesJson = """[
  {
    "station_names": [
      "holland village",
      "springleaf",
      "havelock",
      "sixth avenue",
      "ubi",
      "bedok north",
      "little india",
      "senja",
      "segar",
      "bangkit",
      "cheng lim",
      "thanggam",
      "paya lebar",
      "farmway",
      "kupang",
      "riviera",
      "sumang",
      "siglap",
      "king albert park"
    ],
    "station_categories": [
      {
        "category_title": {"en": "", "zh": ""},
        "category_type": "station_buttons",
        "category_url": ""
      },
      {
        "category_title": {"en": "Food & Drinks", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=700&search=restaurants near <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Things to do", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=700&search=activities around <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Shopping", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=700&search=shopping centre near <MRTSTATION> MRT Station"
      }
    ]
  },
  {
    "station_names": [
      "raffles place",
      "somerset",
      "orchard",
      "braddell",
      "one-north",
      "bras basah",
      "telok ayer",
      "tanjong pagar",
      "downtown",
      "beauty world"
    ],
    "station_categories": [
      {
        "category_title": {"en": "", "zh": ""},
        "category_type": "station_buttons",
        "category_url": ""
      },
      {
        "category_title": {"en": "Food & Drinks", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=restaurants near <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Things to do", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=activities around <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Shopping", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=shopping centre near <MRTSTATION> MRT Station"
      }
    ]
  },
  {
    "station_names": ["city hall"],
    "station_categories": [
      {
        "category_title": {"en": "", "zh": ""},
        "category_type": "station_buttons",
        "category_url": ""
      },
      {
        "category_title": {"en": "Food & Drinks", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=restaurants near <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Things to do", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=museums around <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Shopping", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=500&search=shopping malls near <MRTSTATION> MRT Station"
      }
    ]
  },
  {
    "station_names": ["default"],
    "station_categories": [
      {
        "category_title": {"en": "", "zh": ""},
        "category_type": "station_buttons",
        "category_url": ""
      },
      {
        "category_title": {"en": "Food & Drinks", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=700&search=restaurants around <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Things to do", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=800&search=entertainment near <MRTSTATION> MRT Station"
      },
      {
        "category_title": {"en": "Shopping", "zh": "最新资讯"},
        "category_type": "tiles",
        "category_url": "https://api.places-app.example/v1/places?latitude=<STATIONLAT>&longitude=<STATIONLONG>&radius=700&search=shopping malls near <MRTSTATION> MRT Station"
      }
    ]
  }
]"""
    }
}
