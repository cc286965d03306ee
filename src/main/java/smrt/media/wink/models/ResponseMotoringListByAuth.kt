/*
 * Carries a motoring list result: success flag, message, titles, lock status, an optional points
 * total and AppMotoring items.
 */
package smrt.media.wink.models

data class ResponseMotoringListByAuth (
        var success : Boolean,
        var response_message: String,
        var total_points_to_earn: String?,
        var main_title: String,
        var sub_title: String,
        var account_locked: Boolean,
        var motoring_lst: List<AppMotoring>)
