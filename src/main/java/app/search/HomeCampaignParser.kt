/*
 * Parses a home campaign JSON string with Gson, going through New Relic's instrumentation wrapper.
 * Each non-null item of each non-null data entry is appended to the view model's scanPageCampaigns
 * with searchQuery attached, and ScanResultCollector later draws a random entry from that list.
 */
package app.search

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel
import smrt.media.wink.jetpack.presentation.model.ScanPageCampaignModel
import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

internal class HomeCampaignParser(
    private val viewModel: QrScannerViewModel,
    private val searchQuery: String
) : Function1<String, Unit> {
    override fun invoke(response: String) {
        val parsed = GsonInstrumentation.fromJson(Gson(), response, HomeCampaignModel::class.java)
        parsed.data.filterNotNull().forEach { dataItem ->
            dataItem.items.filterNotNull().forEach { item ->
                viewModel.scanPageCampaigns.add(ScanPageCampaignModel(searchQuery, item))
            }
        }
    }
}
