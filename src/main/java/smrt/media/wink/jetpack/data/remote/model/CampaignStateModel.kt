/*
 * Holds a campaign's state as Gson reads it from JSON: the checked-in tasks, the call-to-action
 * button status and the redeemed rewards, each item keyed by an id with a state string.
 */
package smrt.media.wink.jetpack.data.remote.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class CampaignStateModel(
    @field:SerializedName("checked_in_tasks")
    var checkedInTasks: ArrayList<CheckedInTask>,
    @field:SerializedName("cta_button_status")
    val ctaButtonStatus: String,
    @field:SerializedName("redeemed_rewards")
    val redeemedRewards: List<RedeemedRewards>
) {
    /**
     * Both the task list and each task's state are var, so they can be changed after parsing.
     */
    data class CheckedInTask(
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("state")
        var state: String,
    )

    data class RedeemedRewards(
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("state")
        val state: String,
    )
}
