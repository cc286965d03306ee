/*
 * Holds one merchant's listing details as mutable, non-null strings, with data-class equality and
 * copy().
 */
package smrt.media.wink.models

data class MerchantListContract(
        var id: String,
        var name: String,
        var address_without_phone: String,
        var logo: String,
        var phone_with_area_code: String,
        var link_to_website_status: String,
        var website_url: String,
        var description: String,
        var phone: String

)
