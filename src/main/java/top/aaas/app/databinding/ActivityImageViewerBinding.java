/*
 * Binds the activity_image_viewer layout: a FrameLayout root holding a close TextView and the
 * app's ZoomableImageView. The inflate overloads build the tree and pass it to bind. bind checks
 * btnClose and then zoomImage, throws naming the first one missing, and otherwise returns an
 * instance whose final fields are all non-null.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.ZoomableImageView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The lookup result is cast to ZoomableImageView when bind assigns it. A view with this id but
   * of another class therefore makes bind throw a ClassCastException.
   */
  @NonNull
  public final ZoomableImageView zoomImage;

  private ActivityImageViewerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
      @NonNull ZoomableImageView zoomImage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and is added to parent only when attachToParent is true. That
   * case needs a non-null parent.
   */
  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is assigned first so that, after a break, it still identifies the view that was not
      // found.
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      ZoomableImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a FrameLayout, or this cast
      // throws.
      return new ActivityImageViewerBinding((FrameLayout) rootView, btnClose, zoomImage);
    }
    // Reports the missing view by its resource name in package:id/entry form rather than as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
