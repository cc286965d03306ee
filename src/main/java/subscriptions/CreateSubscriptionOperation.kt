/*
 * Represents a queued request to create a user's subscription. Every field is kept as a named
 * property on the Operation base: private setters write the fields and the getters read them back.
 * The full constructor sets every field at once. The comparison keys group the operation with
 * others for the same app and user, or for the same subscription. It cannot start while the user
 * id is still local, and translateIds replaces a local user id with its mapped value.
 */
package subscriptions

import com.onesignal.common.IDManager

import operations.GroupComparisonType
import operations.Operation

import subscriptionstate.SubscriptionStatus
import subscriptionstate.SubscriptionType

class CreateSubscriptionOperation() : Operation("create-subscription") {
    constructor(appId: String, onesignalId: String, subscriptionId: String, type: SubscriptionType, enabled: Boolean, address: String, status: SubscriptionStatus) : this() {
        setAppId(appId)
        setOnesignalId(onesignalId)
        setSubscriptionId(subscriptionId)
        setType(type)
        setEnabled(enabled)
        setAddress(address)
        setStatus(status)
    }

    /**
     * Grouping uses ALTER here, whereas the delete operation uses NONE.
     */
    override val groupComparisonType: GroupComparisonType = GroupComparisonType.ALTER

    val appId: String
        get() = getStringProperty("appId")

    val onesignalId: String
        get() = getStringProperty("onesignalId")

    val subscriptionId: String
        get() = getStringProperty("subscriptionId")

    val address: String
        get() = getStringProperty("address")

    val enabled: Boolean
        get() = getBooleanProperty("enabled")

    val type: SubscriptionType
        get() {
            // setType stores the enum's name string, so the String branch parses it back with
            // valueOf, which throws IllegalArgumentException for an unknown name; an enum value is
            // returned as is.
            val value = getOptAnyProperty("type")
            val result = when (value) {
                null -> null
                is SubscriptionType -> value
                is String -> SubscriptionType.valueOf(value)
                else -> value as SubscriptionType
            }
            // A missing property reaches this cast as null, and the cast throws instead of
            // returning null because the getter's type is non-null.
            return result as SubscriptionType
        }

    val status: SubscriptionStatus
        get() {
            // Decoded the same way as type, including the throw on a missing or unknown value.
            val value = getOptAnyProperty("status")
            val result = when (value) {
                null -> null
                is SubscriptionStatus -> value
                is String -> SubscriptionStatus.valueOf(value)
                else -> value as SubscriptionStatus
            }
            return result as SubscriptionStatus
        }

    /**
     * For example, appId "a" and onesignalId "u" give "a.User.u".
     */
    override val createComparisonKey: String
        get() = "$appId.User.$onesignalId"

    /**
     * Extends the create key, giving "a.User.u.Subscription.s" for subscription id "s".
     */
    override val modifyComparisonKey: String
        get() = "$appId.User.$onesignalId.Subscription.$subscriptionId"

    /**
     * Only the user id is checked, so a local subscription id does not hold this operation back.
     */
    override val canStartExecute: Boolean
        get() = !IDManager.isLocalId(onesignalId)

    /**
     * Only onesignalId is remapped, and a map without it leaves the operation unchanged; the !!
     * cannot fail because the key is present and the map's values are non-null.
     */
    override fun translateIds(map: Map<String, String>) {
        if (map.containsKey(onesignalId)) {
            setOnesignalId(map[onesignalId]!!)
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

    private fun setAddress(value: String) {
        setStringProperty("address", value)
    }

    private fun setEnabled(value: Boolean) {
        setBooleanProperty("enabled", value)
    }

    private fun setType(value: SubscriptionType?) {
        // Only the enum's name string is stored, and a null type is stored as null.
        setOptAnyProperty("type", value?.toString(), "NORMAL", false)
    }

    private fun setStatus(value: SubscriptionStatus?) {
        setOptAnyProperty("status", value?.toString(), "NORMAL", false)
    }

}
