/*
 * Represents a queued request to delete one of a user's subscriptions, keeping the app, user and
 * subscription ids as named properties on the Operation base. Its comparison keys follow the same
 * format as the create operation. It waits until neither id is local, and translateIds remaps both
 * ids.
 */
package subscriptions

import com.onesignal.common.IDManager

import operations.GroupComparisonType
import operations.Operation

class DeleteSubscriptionOperation() : Operation("delete-subscription") {
    constructor(appId: String, onesignalId: String, subscriptionId: String) : this() {
        setAppId(appId)
        setOnesignalId(onesignalId)
        setSubscriptionId(subscriptionId)
    }

    override val groupComparisonType: GroupComparisonType = GroupComparisonType.NONE

    val appId: String
        get() = getStringProperty("appId")

    val onesignalId: String
        get() = getStringProperty("onesignalId")

    val subscriptionId: String
        get() = getStringProperty("subscriptionId")

    override val createComparisonKey: String
        get() = "$appId.User.$onesignalId"

    override val modifyComparisonKey: String
        get() = "$appId.User.$onesignalId.Subscription.$subscriptionId"

    /**
     * Both ids must be non-local, so a local subscription id still blocks execution even after the
     * user id has been translated.
     */
    override val canStartExecute: Boolean
        get() = !IDManager.isLocalId(onesignalId) && !IDManager.isLocalId(subscriptionId)

    /**
     * Each id is looked up separately, so a map that holds only one of them updates just that one.
     */
    override fun translateIds(map: Map<String, String>) {
        if (map.containsKey(onesignalId)) {
            setOnesignalId(map[onesignalId]!!)
        }

        if (map.containsKey(subscriptionId)) {
            setSubscriptionId(map[subscriptionId]!!)
        }
    }

    private fun setAppId(value: String) {
        setStringProperty("appId", value)
    }

    private fun setOnesignalId(value: String) {
        setStringProperty("onesignalId", value)
    }

    private fun setSubscriptionId(value: String) {
        setStringProperty("subscriptionId", value)
    }
}
