package app.data.repository

import smrt.media.wink.WinkGatesCache

/** Replaces the stored gates cache with its default instance. */
internal class ResetGatesCacheAction : suspend (WinkGatesCache) -> WinkGatesCache {
  /**
   * The stored cache is ignored, so every call yields the same default cache.
   */
  override suspend operator fun invoke(cache: WinkGatesCache): WinkGatesCache =
      WinkGatesCache.getDefaultInstance()
}
