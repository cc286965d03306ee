/*
 * Holds one gate record whose properties are all fixed except updatedAt. The data class supplies
 * equals, copy and componentN, and hashCode and toString are written by hand over the same eleven
 * properties, so hashCode stays consistent with equals.
 */
package app.gate

data class DatabaseGate(
    @JvmField val assetId:      Int,
    @JvmField val coordinates:  String,
    @JvmField val radius:       Float,
    @JvmField val interval:     Int,
    @JvmField val linkTo:       Int,
    @JvmField val pushHeader:   String,
    @JvmField val pushMsg:      String,
    @JvmField val pinImg:       String,
    @JvmField val pinDesc:      String,
    @JvmField var updatedAt:    Long?,
    @JvmField val campaignId:   Int?)
{
    // Hash and string form use the stored field order, where linkTo follows pushMsg.
    override fun hashCode(): Int {
        var result = assetId.hashCode()
        result = result * 31 + coordinates.hashCode()
        result = result * 31 + radius.hashCode()
        result = result * 31 + interval.hashCode()
        result = result * 31 + pushHeader.hashCode()
        result = result * 31 + pushMsg.hashCode()
        result = result * 31 + linkTo.hashCode()
        result = result * 31 + pinImg.hashCode()
        result = result * 31 + pinDesc.hashCode()
        // A null updatedAt or campaignId adds 0. Because updatedAt is a var, reassigning it
        // changes the hash, so a gate held in a hash set or used as a map key must be removed
        // before that update.
        result = result * 31 + (updatedAt?.hashCode() ?: 0)
        result = result * 31 + (campaignId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DatabaseGate(assetId=" + assetId + ", coordinates=" + coordinates + ", radius=" + radius +
            ", interval=" + interval + ", pushHeader=" + pushHeader + ", pushMsg=" + pushMsg +
            ", linkTo=" + linkTo + ", pinImg=" + pinImg + ", pinDesc=" + pinDesc +
            ", updatedAt=" + updatedAt + ", campaignId=" + campaignId + ")"
}
