/*
 * Wraps the item_member_preview_v2 layout, whose root is a FrameLayout holding three TextViews and
 * one VipBadgeView as public final fields. inflate produces the tree and defers to bind. bind
 * finds each child by id in declaration order and builds the holder, or throws naming the first
 * absent id. Nothing is cached, so each bind call repeats all four lookups.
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
import top.aaas.app.ui.widget.VipBadgeView;

public final class ItemMemberPreviewV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView previewActiveMark;

  @NonNull
  public final VipBadgeView previewBadge;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final TextView previewNeed;

  private ItemMemberPreviewV2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView previewActiveMark, @NonNull VipBadgeView previewBadge,
      @NonNull TextView previewName, @NonNull TextView previewNeed) {
    this.rootView = rootView;
    this.previewActiveMark = previewActiveMark;
    this.previewBadge = previewBadge;
    this.previewName = previewName;
    this.previewNeed = previewNeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberPreviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberPreviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the call returns the inflated root itself. When the one-argument overload
    // passes a null parent, the root gets no layout parameters derived from a parent.
    View root = inflater.inflate(R.layout.item_member_preview_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberPreviewV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.previewActiveMark;
      TextView previewActiveMark = ViewBindings.findChildViewById(rootView, id);
      if (previewActiveMark == null) {
        break missingId;
      }

      id = R.id.previewBadge;
      // The generic lookup is cast to VipBadgeView on assignment, so the layout must declare that
      // widget class, or a subclass of it, under this id.
      VipBadgeView previewBadge = ViewBindings.findChildViewById(rootView, id);
      if (previewBadge == null) {
        break missingId;
      }

      id = R.id.previewName;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.previewNeed;
      TextView previewNeed = ViewBindings.findChildViewById(rootView, id);
      if (previewNeed == null) {
        break missingId;
      }

      return new ItemMemberPreviewV2Binding((FrameLayout) rootView, previewActiveMark, previewBadge,
          previewName, previewNeed);
    }
    // id is set before each lookup, so after a break it holds the one that failed. A missing
    // previewName, the third lookup, yields its resource name, and previewNeed is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
