/*
 * Online partner entry where only partner_name may be null.
 */
package smrt.media.wink.models

data class OnlinePartner(
        var partner_name: String?,
        var logo: String,
        var url: String
)
