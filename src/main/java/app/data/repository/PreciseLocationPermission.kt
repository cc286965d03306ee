/*
 * Describes the fine location permission as a PermissionType. It links the manifest name, a
 * precise-location rationale string and a readable label to a setter and reader for the
 * fine-location requested flag in PermissionRequestsHistory.
 */
package app.data.repository

import android.Manifest
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

/** Represents precise ([ACCESS_FINE_LOCATION][Manifest.permission.ACCESS_FINE_LOCATION]) location permission. */
object PreciseLocationPermission : PermissionType {

  /**
   * Has a dedicated rationale, while ApproximateLocationPermission uses the default text.
   */
  override val rationaleResId = R.string.precise_location_permission_rationale_text
  override val manifestName = Manifest.permission.ACCESS_FINE_LOCATION

  override val flagSetter: Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> =
      PreciseLocationRequestedSetter

  override val flagReader: Function1<PermissionRequestsHistory, Boolean> =
      PreciseLocationRequestedGetter

  override val name: String = "precise location"

  object PreciseLocationRequestedSetter :
      Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> {

    /**
     * Returns a rebuilt copy in which only the fine-location flag is set to isRequested.
     */
    override fun invoke(
        proto: PermissionRequestsHistory,
        isRequested: Boolean
    ): PermissionRequestsHistory = proto.toBuilder().setIsFineLocationRequested(isRequested).build()
  }

  object PreciseLocationRequestedGetter : Function1<PermissionRequestsHistory, Boolean> {
    override fun invoke(proto: PermissionRequestsHistory): Boolean = proto.isFineLocationRequested
  }
}
