/*
 * Describes the foreground service permission as a PermissionType. It ties the manifest name and
 * the default rationale string to a setter and reader for the foreground-service requested flag in
 * PermissionRequestsHistory. The setter returns a new message rather than changing its argument.
 */
package app.data.repository

import android.Manifest
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

/** Represents [FOREGROUND_SERVICE][Manifest.permission.FOREGROUND_SERVICE] permission. */
object ForegroundServicePermission : PermissionType {

  override val rationaleResId = R.string.default_permission_rationale_text
  override val manifestName = Manifest.permission.FOREGROUND_SERVICE

  override val flagSetter: Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> =
      ForegroundServiceRequestedSetter

  override val flagReader: Function1<PermissionRequestsHistory, Boolean> =
      ForegroundServiceRequestedGetter

  /**
   * Unlike the other permission types, this label is a getter, so the literal is returned on every
   * read instead of being stored in a field.
   */
  override val name: String
    get() = "foreground service"

  object ForegroundServiceRequestedSetter :
      Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> {

    /**
     * Only the foreground-service flag differs between the input and the returned copy.
     */
    override fun invoke(
        proto: PermissionRequestsHistory,
        isRequested: Boolean
    ): PermissionRequestsHistory = proto.toBuilder().setIsForegroundServiceRequested(isRequested).build()
  }

  object ForegroundServiceRequestedGetter : Function1<PermissionRequestsHistory, Boolean> {
    override fun invoke(proto: PermissionRequestsHistory): Boolean = proto.isForegroundServiceRequested
  }
}
