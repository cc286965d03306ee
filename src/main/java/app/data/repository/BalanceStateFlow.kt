/*
 * Adapts a flow of cached balance records into a flow of WinkBalanceState values. Collecting it
 * collects the upstream flow through a private collector that maps each record and forwards it
 * downstream, so nothing runs until collection starts.
 */
package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.WinkBalanceCache
import app.data.repository.WinkBalanceCacheRepository.WinkBalanceState
import java.time.Instant
import java.time.ZoneId

class BalanceStateFlow(private val upstream: Flow<WinkBalanceCache>, private val repository: WinkBalanceCacheRepository): Flow<WinkBalanceState>{
    override suspend fun collect(collector: FlowCollector<WinkBalanceState>) {
        upstream.collect(BalanceStateCollector(collector, repository))
    }

    private class BalanceStateCollector<T>(private val collector: FlowCollector<WinkBalanceState>, private val repository: WinkBalanceCacheRepository):
            FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Upstream only delivers WinkBalanceCache, which is why the generic value is cast.
            val cache = value as WinkBalanceCache
            val winkPoints = cache.winkPoints
            val moneyRedeemed = cache.moneyRedeemed
            val toRefresh = cache.toRefresh
            val lastUpdated = cache.let {
                // Epoch milliseconds become a ZonedDateTime in the device's default zone; a stored
                // 0 maps to the epoch instant.
                Instant.ofEpochMilli(it.lastUpdated).atZone(ZoneId.systemDefault())
            }
            val balanceState = WinkBalanceState(toRefresh, winkPoints, moneyRedeemed, lastUpdated)
            collector.emit(balanceState)
        }
    }
}
