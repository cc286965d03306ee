/*
 * Keeps a locally stored balance in step with the remote API. fetchBalance asks the API for the
 * user's balance and, on success, writes points and redeemed money into the DataStore and clears
 * its refresh flag. invalidateBalance sets that flag and resetBalance restores the default record.
 * Failed responses and caught network or HTTP exceptions leave the stored balance unchanged.
 */
package app.data.repository

import retrofit2.HttpException as ApiException
import androidx.datastore.core.DataStore
import smrt.media.wink.WinkBalanceCache
import smrt.media.wink.models.User
import app.remote.LegacyWinkApiHolder
import java.io.IOException
import java.time.ZonedDateTime

@Suppress("IllegalIdentifier")
class WinkBalanceCacheRepository(
    val winkBalanceDataStore: DataStore<WinkBalanceCache>,
    private val remoteSource: LegacyWinkApiHolder
) {

    /**
     * In-memory view of the cached balance; BalanceStateFlow builds one from each stored record.
     */
    data class WinkBalanceState(
        val toRefresh: Boolean = false,
        val winkPoints: Long = 0L,
        val moneyRedeemed: Double = 0.0,
        val lastUpdated: ZonedDateTime? = null
    )

	suspend fun fetchBalance(userId: String?) {
		/**
		 * Without a user no request is made and the store is not touched.
		 */
		if (userId == null) return

		try {
            val params = User(userId)

            val response = remoteSource.legacyWinkApi.	getUserBalance(params)
			// successful HTTP status
			if (response.isSuccessful()) {
				val balanceFull = response.body()
				// the API also reports its own success flag in the body
				if (balanceFull != null && balanceFull.success == "true") {

					// A missing account or balance is stored as 0 points.
					val winkPoints = balanceFull.point_account?.balance?.toLong() ?: 0L

					val moneyRedeemed = balanceFull.total_redeemed_amt ?: 0.0

                    // Passing true as toRefresh clears the flag that invalidateBalance set, and
                    // the new values also stamp lastUpdated.
                    winkBalanceDataStore.updateData(UpdateBalanceAction(winkPoints, moneyRedeemed, this@WinkBalanceCacheRepository, true))
					return
				}
			}

			// failure details are read but not reported
			val httpCode = response.raw().code
			val body = response.body().toString()
			val error = response.errorBody().toString()
		} catch (ex: IOException) {

            val message = ex.message
            val cause = ex.cause.toString()
            val stackTrace = ex.stackTrace
		} catch (ex: ApiException) {

            val message = ex.message
            val cause = ex.cause.toString()
            val stackTrace = ex.stackTrace
		}
	}

	/** Replaces the cached balance with the default (no points, nothing redeemed). */
	suspend fun resetBalance() {
        winkBalanceDataStore.updateData(ResetBalanceAction())
    }

	suspend fun invalidateBalance() {
        winkBalanceDataStore.updateData(InvalidateBalanceAction())
    }

    /**
     * Copies the record with toRefresh set, leaving points, money and lastUpdated as they were.
     */
    private class InvalidateBalanceAction : suspend (WinkBalanceCache) -> WinkBalanceCache {
        override suspend fun invoke(balance: WinkBalanceCache): WinkBalanceCache =
                balance.toBuilder().apply {
                    toRefresh = true
                }.build()
    }
}
