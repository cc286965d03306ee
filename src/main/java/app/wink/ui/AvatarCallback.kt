/*
 * Retrofit callback for the avatar list request started by AvatarFragment. Both outcomes hide the
 * fragment's progress bar and clear the window's not-touchable flag, undoing what onViewCreated
 * set; only a successful response with a non-null body installs an AvatarAdapter on the grid.
 */
package app.wink.ui

import smrt.media.wink.models.Avatar
import android.view.View
import android.view.WindowManager
import app.redemption.AvatarAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AvatarCallback(private val fragment: AvatarFragment) : Callback<List<Avatar>> {
    override fun onResponse(call: Call<List<Avatar>>, response: Response<List<Avatar>>) {
        fragment.loadingProgress.visibility = View.GONE
        fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val avatars = response.body()
        if (avatars != null && response.isSuccessful) {
            val adapter = AvatarAdapter(avatars, fragment.requireContext(), fragment.requireActivity())
            fragment.avatarGridView.adapter = adapter
        }
    }

    /**
     * A failed call leaves the grid without any adapter.
     */
    override fun onFailure(call: Call<List<Avatar>>, t: Throwable) {
        fragment.loadingProgress.visibility = View.GONE
        fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
