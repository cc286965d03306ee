package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * minTaskToComplete is not checked against tasks.size here, so it can be zero or exceed the list.
 */
data class CampaignDetailModel(
    @field:b_2("cta_button_alt_text") val ctaButtonAltText: String?,
    @field:b_2("cta_button_text") val ctaButtonText: String,
    @field:b_2("description") val description: String,
    @field:b_2("hero_image") val heroImage: String,
    @field:b_2("support_email") val supportEmail: String?,
    @field:b_2("tnc_link") val tncLink: String?,
    @field:b_2("reward_title") val rewardTitle: String?,
    @field:b_2("task_title") val taskTitle: String?,
    @field:b_2("min_task_to_complete") val minTaskToComplete: Int,
    @field:b_2("tasks") val tasks: List<Task>,
    @field:b_2("title") val title: String,
    @field:b_2("display_name") val displayName: String,
    @field:b_2("rewards") val rewards: List<Reward>
) {
    /**
     * Latitude and longitude are nullable separately; check both before using a task as a point.
     */
    data class Task(
        @field:b_2("address") val address: String,
        @field:b_2("description") val description: String,
        @field:b_2("id") val id: String,
        @field:b_2("images") val images: List<String>,
        @field:b_2("name") val name: String,
        @field:b_2("place_id") val placeId: String?,
        @field:b_2("subtitle") val subtitle: String?,
        @field:b_2("latitude") val latitude: Double?,
        @field:b_2("longitude") val longitude: Double?,
        @field:b_2("resource_uri") val resourceUri: String?,
        @field:b_2("tags") val tags: List<Tag>,
        @field:b_2("default_cta_status") val defaultCtaStatus: String
    ) {
        data class Tag(
            @field:b_2("name") val name: String
        )
    }

    /**
     * availableState is mutable and feeds equals/hashCode, so changing it breaks lookups of a
     * Reward kept in sets or map keys.
     */
    data class Reward(
        @field:b_2("available_state") var availableState: String,
        @field:b_2("desc") val desc: String?,
        @field:b_2("id") val id: String,
        @field:b_2("image") val image: String?,
        @field:b_2("text") val text: String?
    )
}
