/*
 * Models search prompts grouped under an "en" key into direction, food, play and shop string
 * lists. The companion supplies a built-in default by parsing inline JSON with Gson, so the JSON
 * keys must match the field annotations for the lists to fill.
 */
package smrt.media.wink.jetpack.presentation.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonName

data class SearchPromptList(
    @JsonName("en")
    val en: En
) {
    data class En(
        @JsonName("direction")
        var direction: List<String>,
        @JsonName("food")
        var food: List<String>,
        @JsonName("play")
        var play: List<String>,
        @JsonName("shop")
        var shop: List<String>
    )

    /**
     * default is a getter rather than a stored value, so each read parses the JSON again and
     * returns a new instance whose lists callers may reassign without affecting later reads.
     */
    companion object {
        // Built-in prompts used when no prompt list is available
        val default: SearchPromptList
            get() {
                val json = """{
  "en": {
    "direction": [
      "Marina Bay Sands",
      "Vivo City",
      "Takashimaya",
      "Changi Airport",
      "IMM"
    ],
    "food": [
      "Cafes at Bugis",
      "Coffee around Tiong Bahru",
      "Bubble Tea at Paya Lebar",
      "Nightlife near Holland Village",
      "High tea near Orchard"
    ],
    "play": [
      "Nature Parks at Ang Mo Kio",
      "Activities at Stadium",
      "Prawn Fishing at Pasir Ris",
      "Things to do at Bayfront"
    ],
    "shop": [
      "Supermarket near Orchard",
      "Furniture stores near Tai Seng",
      "Women clothing in Bugis",
      "Luxury Brands near Changi Airport",
      "Sportswear around Jurong East"
    ]
  }
}          """
                // Gson fills fields by their @SerializedName keys.
                return Gson().fromJson(json, SearchPromptList::class.java)
            }
    }
}
