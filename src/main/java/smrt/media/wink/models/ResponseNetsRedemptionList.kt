/*
 * Holds a response's success value and message with a list of NetsRedemptionList entries.
 */
package smrt.media.wink.models

import java.util.ArrayList

data class ResponseNetsRedemptionList(
    var success: String,
    var response_message: String,
    var net_redemptionlist: ArrayList<NetsRedemptionList>
)
