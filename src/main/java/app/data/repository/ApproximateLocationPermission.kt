/*
 * Describes the coarse location permission as a PermissionType. It pairs the manifest permission
 * name and a rationale string with a setter and a reader for the coarse-location requested flag in
 * the PermissionRequestsHistory proto.
 */
package app.data.repository

import android.Manifest
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

/** Represents approximate ([ACCESS_COARSE_LOCATION][Manifest.permission.ACCESS_COARSE_LOCATION]) location permission. */
object ApproximateLocationPermission : PermissionType {

  override val rationaleResId = R.string.default_permission_rationale_text
  override val manifestName = Manifest.permission.ACCESS_COARSE_LOCATION

  override val flagSetter: Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> =
      ApproximateLocationRequestedSetter

  override val flagReader: Function1<PermissionRequestsHistory, Boolean> =
      ApproximateLocationRequestedGetter

  /**
   * A readable label, separate from manifestName, which holds the Android permission string.
   */
  override val name: String = "approximate location"

  object ApproximateLocationRequestedSetter :
      Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> {

    /**
     * Leaves the input untouched and returns a rebuilt copy with only this flag changed, so
     * callers must keep the returned message.
     */
    override fun invoke(
        proto: PermissionRequestsHistory,
        isRequested: Boolean
    ): PermissionRequestsHistory = proto.toBuilder().setIsCoarseLocationRequested(isRequested).build()
  }

  object ApproximateLocationRequestedGetter : Function1<PermissionRequestsHistory, Boolean> {
    override fun invoke(proto: PermissionRequestsHistory): Boolean = proto.isCoarseLocationRequested
  }
}
