/*
 * Describes the camera permission as a PermissionType. It links the manifest name, a
 * camera-specific rationale string and a readable label to a setter and reader for the
 * camera-requested flag in PermissionRequestsHistory.
 */
package app.data.repository

import android.Manifest
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

/** Represents camera permission. */
object CameraPermission : PermissionType {

  /**
   * Uses its own rationale text, whereas the internet and approximate location types share the
   * default one.
   */
  override val rationaleResId = R.string.camera_permission_rationale_text
  override val manifestName = Manifest.permission.CAMERA

  override val flagSetter: Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> =
      CameraRequestedSetter

  override val flagReader: Function1<PermissionRequestsHistory, Boolean> = CameraRequestedGetter

  override val name: String = "camera"

  object CameraRequestedSetter :
      Function2<PermissionRequestsHistory, Boolean, PermissionRequestsHistory> {

    /**
     * Returns a copy built through toBuilder, so the passed proto keeps its old flag value.
     */
    override fun invoke(
        proto: PermissionRequestsHistory,
        isRequested: Boolean
    ): PermissionRequestsHistory = proto.toBuilder().setIsCameraRequested(isRequested).build()
  }

  object CameraRequestedGetter : Function1<PermissionRequestsHistory, Boolean> {
    override fun invoke(proto: PermissionRequestsHistory): Boolean = proto.isCameraRequested
  }
}
