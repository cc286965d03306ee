/*
 * Turns a flow of stored WinkGatesCache messages into a flow of WinkGatesCacheState. Collecting it
 * collects the upstream through a wrapping collector. Each upstream value is converted and emitted
 * downstream in the same order, without buffering.
 */
package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.WinkGatesCache
import app.data.repository.WinkGatesCacheRepository.WinkGatesCacheState as GatesCacheState

/** Maps each stored gates cache of [upstream] to its [GatesCacheState]. */
internal class CacheStateFlow(private val upstream: Flow<WinkGatesCache>) :
  Flow<GatesCacheState> {
  override suspend fun collect(collector: FlowCollector<GatesCacheState>) {
    upstream.collect(CacheStateCollector(collector))
  }

  private class CacheStateCollector(private val collector: FlowCollector<GatesCacheState>) :
    FlowCollector<WinkGatesCache> {
    override suspend fun emit(value: WinkGatesCache) = with(value) {
      // initialState is false for every emitted state. Only lastUpdated and toRefresh are copied
      // from the cache.
      collector.emit(GatesCacheState(lastUpdated = lastUpdated, initialState = false, toRefresh = toRefresh))
    }
  }
}
