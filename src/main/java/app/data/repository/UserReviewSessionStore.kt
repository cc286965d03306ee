/*
 * Tracks whether to show a review prompt. isPromptReviewPopup reads the stored UserReviewSession,
 * setToPromptedState marks the prompt as shown, and resetSession restores the default record.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import smrt.media.wink.UserReviewSession

class UserReviewSessionStore(
    val dataStore: DataStore<UserReviewSession>
) {
    /** The same DataStore, under the name the callers' update actions use. */
    val store: DataStore<UserReviewSession> get() = dataStore

    /**
     * True only when toPromptReview is set and isReviewPrompted is not. After setToPromptedState,
     * both checks fail.
     */
    suspend fun isPromptReviewPopup(): Boolean =
        dataStore.data.first().let { userReviewSession ->
            userReviewSession.toPromptReview && !userReviewSession.isReviewPrompted
        }

    suspend fun resetSession() {
        dataStore.updateData { UserReviewSession.getDefaultInstance() }
    }

    suspend fun setToPromptedState() {
        dataStore.updateData { userReviewSession ->
            userReviewSession.toBuilder().apply {
                // Both fields change in the same updateData call, so readers never see one field
                // changed and the other not.
                this.toPromptReview = false
                this.isReviewPrompted = true
            }.build()
        }
    }
}
