/*
 * Pairs an invite message with a points value, and both are kept as strings.
 */
package smrt.media.wink.models

data class InviteFriendInfo(
    var message: String,
    var points: String,
) {
    companion object {
        /**
         * Builds the fallback invite with points "0"; each escaped backslash-n stays a literal
         * backslash and n, not a line break.
         */
        fun getDefault() = InviteFriendInfo(
            "Play and win with WINK+! Sign up now with my referral code <WID> \\n \\nDownload WINK+ now\\n \\nAndroid\\nhttps://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID&hl=en_SG&gl=US \\n \\niOS\\nhttps://apps.apple.com/sg/app/wink/idAPP_STORE_ID",
            "0"
        )
    }
}
