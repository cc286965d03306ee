/*
 * Update function that writes new points and redeemed money into a copy of the cached balance,
 * stamping the time when either is given.
 */
package app.data.repository

import smrt.media.wink.WinkBalanceCache
import java.time.ZonedDateTime

class UpdateBalanceAction(
    private val winkPoints: Long?,
    private val moneyRedeemed: Double?,
    private val repository: WinkBalanceCacheRepository,
    private val toRefresh: Boolean
) : suspend (WinkBalanceCache) -> WinkBalanceCache {
    override suspend fun invoke(balanceCache: WinkBalanceCache): WinkBalanceCache =
            balanceCache.toBuilder().apply {
                this@UpdateBalanceAction.winkPoints?.let {
                    this.winkPoints = it }
                this@UpdateBalanceAction.moneyRedeemed?.let {
                    this.moneyRedeemed = it
                }
                // The stamp moves only when a value was given; for example, winkPoints 5 with null
                // money still sets lastUpdated to now in epoch milliseconds.
                if (this@UpdateBalanceAction.winkPoints != null || this@UpdateBalanceAction.moneyRedeemed != null) this.lastUpdated = ZonedDateTime.now().toInstant().toEpochMilli()
                // A true toRefresh clears the stored refresh flag; false leaves the flag as it
                // was.
                if (this@UpdateBalanceAction.toRefresh) this.toRefresh = false
            }.build()

}
