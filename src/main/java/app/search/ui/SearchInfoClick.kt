package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject

internal class SearchInfoClick(private val onClickEvent: (EventType, JSONObject) -> Unit) : (GeneralInfo) -> Unit {
    override fun invoke(info: GeneralInfo) {
        // The listed fields are copied into a new GeneralInfo before it is serialised. Any field
        // not listed here, such as state, is dropped.
        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = info.what,
                name = info.name,
                index = info.index,
                url = info.url,
                itemId = info.itemId,
                itemType = info.itemType,
                sponsored = info.sponsored,
                itemIdImpressions = info.itemIdImpressions,
            ).toJson(),
        )
    }
}
