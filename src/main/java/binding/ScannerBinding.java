/*
 * Gathers the scanner layout's five views: the RelativeLayout root, the GraphicOverlay (the type
 * CameraSource is built with), the CameraSourcePreview, the Toolbar and its logo ImageView. All
 * are final and set once through the constructor, and getRoot exposes the root typed as
 * RelativeLayout.
 */
package binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import smrt.media.wink.utils.ml.CameraSourcePreview;
import smrt.media.wink.utils.ml.GraphicOverlay;

/**
 * Binding of scanner_activity, built by ScannerActivity after it has checked the views.
 */
public final class ScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GraphicOverlay fireFaceOverlay;

  @NonNull
  public final CameraSourcePreview firePreview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * The parameters are positional but all have distinct types, so a swapped argument fails to
   * compile.
   */
  public ScannerBinding(@NonNull RelativeLayout rootView, @NonNull GraphicOverlay fireFaceOverlay,
      @NonNull CameraSourcePreview firePreview, @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.fireFaceOverlay = fireFaceOverlay;
    this.firePreview = firePreview;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
