/*
 * Update function that discards the stored balance record and returns its default instance.
 */
package app.data.repository

import smrt.media.wink.WinkBalanceCache

class ResetBalanceAction : suspend (WinkBalanceCache) -> WinkBalanceCache {
    override suspend fun invoke(balanceCache: WinkBalanceCache): WinkBalanceCache = WinkBalanceCache.getDefaultInstance()
}
