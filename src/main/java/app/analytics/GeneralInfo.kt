/*
 * Collects optional analytics properties for one event and turns them into a JSONObject in which
 * only the non-null properties appear. Two sets of properties feed the same keys. toJson writes
 * the first set, then the second, so when both members of a pair are set, the later write wins.
 * Boolean state values become the strings on and off rather than JSON booleans.
 */
package app.analytics

import org.json.JSONObject

data class GeneralInfo(
    val page: String? = null,
    var what: String? = null,
    val name: String? = null,
    val station_name: String? = null,
    val index: Int? = null,
    val url: String? = null,
    val type: String? = null,
    val where: String? = null,
    val item_id: String? = null,
    val item_type: String? = null,
    val sponsored: Boolean? = null,
    val state: Boolean? = null,
    val previousScreen: String? = null,
    val item_id_impressions: String? = null,
    val verticalIndex: Int ? = null,
    // The same fields under the names some callers use; toJson writes them under the keys above.
    val screen: String? = null, val pageName: String? = null, val action: String? = null, val element: String? = null,
    val additionalData: String? = null, val data: String? = null, val trackingName: String? = null, val box3: String? = null,
    val displayPanel: String? = null, val category: String? = null, val value: Boolean? = null, val locality: String? = null,
    val itemId: String? = null, val itemType: String? = null, val lon: Double? = null, val transactionId: String? = null
) {

    /**
     * Order matters because JSONObject.put replaces an existing key. With page = "home" and screen
     * = "detail", the result holds page = "detail".
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        page?.let { jsonObject.put("page", it) }
        station_name?.let { jsonObject.put("station_name", it) }
        what?.let { jsonObject.put("what", it) }
        index?.let { jsonObject.put("index", it) }
        name?.let { jsonObject.put("name", it) }
        url?.let { jsonObject.put("url", it) }
        type?.let { jsonObject.put("type", it) }
        where?.let { jsonObject.put("where", it) }
        item_id?.let { jsonObject.put("item_id", it) }
        item_type?.let { jsonObject.put("item_type", it) }
        sponsored?.let { jsonObject.put("sponsored", it) }
        // The value is written as the text on or off, not as a JSON boolean, so a false value
        // still produces a key.
        state?.let { jsonObject.put("state", if(state) "on" else "off") }
        previousScreen?.let { jsonObject.put("previous_screen", it) }
        item_id_impressions?.let { jsonObject.put("item_id_impressions", it) }
        verticalIndex?.let { jsonObject.put("vertical_index", it) }
        (screen ?: pageName)?.let { jsonObject.put("page", it) }
        (action ?: element)?.let { jsonObject.put("what", it) }
        (additionalData ?: data ?: trackingName ?: box3)?.let { jsonObject.put("name", it) }
        displayPanel?.let { jsonObject.put("where", it) }
        category?.let { jsonObject.put("type", it) }
        value?.let { jsonObject.put("state", if (it) "on" else "off") }
        locality?.let { jsonObject.put("station_name", it) }
        itemId?.let { jsonObject.put("item_id", it) }
        itemType?.let { jsonObject.put("item_type", it) }
        // lon and transaction_id have no counterpart in the first set of properties, so only these
        // properties can fill them.
        lon?.let { jsonObject.put("lon", it) }
        transactionId?.let { jsonObject.put("transaction_id", it) }

        return  jsonObject
    }
}
