/*
 * Describes a campaign parsed from JSON: its display text, hero image, optional contact and terms
 * links, a list of tasks and a list of rewards. Each field binds to a snake_case JSON key through
 * SerializedName on its backing field. Tasks nest their own tags, and rewards keep a mutable
 * availability state.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class CampaignDetailModel(
    @field:SerializedName("cta_button_alt_text") val ctaButtonAltText: String?,
    @field:SerializedName("cta_button_text") val ctaButtonText: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("hero_image") val heroImage: String,
    @field:SerializedName("support_email") val supportEmail: String?,
    @field:SerializedName("tnc_link") val tncLink: String?,
    @field:SerializedName("reward_title") val rewardTitle: String?,
    @field:SerializedName("task_title") val taskTitle: String?,
    @field:SerializedName("min_task_to_complete") val minTaskToComplete: Int,
    @field:SerializedName("tasks") val tasks: List<Task>,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("display_name") val displayName: String,
    @field:SerializedName("rewards") val rewards: List<Reward>
) {
    /**
     * One task in the campaign; its coordinates and place id are nullable, so a task may carry no
     * location beyond its address string.
     */
    data class Task(
        @field:SerializedName("address") val address: String,
        @field:SerializedName("description") val description: String,
        @field:SerializedName("id") val id: String,
        @field:SerializedName("images") val images: List<String>,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("place_id") val placeId: String?,
        @field:SerializedName("subtitle") val subtitle: String?,
        @field:SerializedName("latitude") val latitude: Double?,
        @field:SerializedName("longitude") val longitude: Double?,
        @field:SerializedName("resource_uri") val resourceUri: String?,
        @field:SerializedName("tags") val tags: List<Tag>,
        @field:SerializedName("default_cta_status") val defaultCtaStatus: String
    ) {
        /**
         * A label on a task, holding only its name.
         */
        data class Tag(
            @field:SerializedName("name") val name: String
        )
    }

    /**
     * A reward offered by the campaign; availableState is a var, so it can be reassigned after
     * parsing, while the other fields stay fixed.
     */
    data class Reward(
        @field:SerializedName("available_state") var availableState: String,
        @field:SerializedName("desc") val desc: String?,
        @field:SerializedName("id") val id: String,
        @field:SerializedName("image") val image: String?,
        @field:SerializedName("text") val text: String?
    )
}
