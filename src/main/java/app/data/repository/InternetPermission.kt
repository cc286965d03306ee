/*
 * Describes the internet permission as a PermissionType. It pairs the manifest name and the
 * default rationale string with a setter and reader for the internet-requested flag in
 * PermissionRequestsHistory.
 */
package app.data.repository

import android.Manifest
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

/** Represents internet permission. */
object InternetPermission : PermissionType {

  override val rationaleResId = R.string.default_permission_rationale_text
  override val manifestName = Manifest.permission.INTERNET

  override val flagSetter: Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> =
      InternetRequestedSetter

  override val flagReader: Function1<PermissionRequestsHistory, Boolean> = InternetRequestedGetter

  override val name: String = "internet"

  object InternetRequestedSetter :
      Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> {

    /**
     * Builds a fresh message through toBuilder. Storing the result is up to the caller, because
     * the argument is not modified.
     */
    override fun invoke(
        proto: PermissionRequestsHistory,
        isRequested: Boolean
    ): PermissionRequestsHistory = proto.toBuilder().setIsInternetRequested(isRequested).build()
  }

  object InternetRequestedGetter : Function1<PermissionRequestsHistory, Boolean> {
    /**
     * Reads only the internet flag, so the other permission flags have no effect on this result.
     */
    override fun invoke(proto: PermissionRequestsHistory): Boolean = proto.isInternetRequested
  }
}
