/*
 * Reports a click from a GeneralInfo given by the caller, rebuilding it from its what, name,
 * index, url, item id, item type, sponsored and impressions fields before sending it as a CLICK
 * event.
 */
package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject

internal class SearchInfoClick(private val onClickEvent: (EventType, JSONObject) -> Unit) : (GeneralInfo) -> Unit {
    override fun invoke(info: GeneralInfo) {
        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = info.what,
                name = info.name,
                index = info.index,
                url = info.url,
                item_id = info.item_id,
                item_type = info.item_type,
                sponsored = info.sponsored,
                item_id_impressions = info.item_id_impressions,
            ).toJson(),
        )
    }
}
