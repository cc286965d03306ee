package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import smrt.media.wink.R;

/**
 * Binding of activity_drawer as NewsActivity uses it (the news screen's drawer host).
 */
public final class ViewInflateHelper implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  private ViewInflateHelper(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInflateHelper inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    // The root is the drawer itself, so it fills both fields.
    DrawerLayout drawer = (DrawerLayout) root;
    return new ViewInflateHelper(drawer, drawer);
  }
}
