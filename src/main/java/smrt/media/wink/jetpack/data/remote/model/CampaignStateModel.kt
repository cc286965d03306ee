package smrt.media.wink.jetpack.data.remote.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as b_2

/**
 * checkedInTasks is a var holding a mutable ArrayList, and each task's state is also a var, so
 * both can change after construction.
 */
data class CampaignStateModel(
    @field:b_2("checked_in_tasks")
    var checkedInTasks: ArrayList<CheckedInTask>,
    @field:b_2("cta_button_status")
    val ctaButtonStatus: String,
    @field:b_2("redeemed_rewards")
    val redeemedRewards: List<RedeemedRewards>
) {
    data class CheckedInTask(
        @field:b_2("id")
        val id: String,
        @field:b_2("state")
        var state: String,
    )

    data class RedeemedRewards(
        @field:b_2("id")
        val id: String,
        @field:b_2("state")
        val state: String,
    )
}
