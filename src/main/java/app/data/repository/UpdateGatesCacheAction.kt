package app.data.repository

import smrt.media.wink.WinkGatesCache

class UpdateGatesCacheAction (
  private val toRefresh: Boolean?,
  private val lastUpdated: Long?
) : suspend (WinkGatesCache) -> WinkGatesCache {
  /** Copies [cache], setting only the values that are not null. */
  override suspend operator fun invoke(cache: WinkGatesCache): WinkGatesCache {
    return cache.toBuilder().also {
      // A null argument keeps the stored value; for example, toRefresh = true with lastUpdated =
      // null changes only toRefresh.
      if (toRefresh != null) it.setToRefresh(toRefresh)
      if (lastUpdated != null) it.setLastUpdated(lastUpdated)
    }.build()
  }
}
