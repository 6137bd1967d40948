/*
 * Binds the item_session_v2 layout to ten required child views under a LinearLayout root. inflate
 * builds the tree and passes its root to bind, which looks the children up by id in a fixed order.
 * The private constructor is called only once all ten are found. Public fields are therefore
 * non-null for the binding's lifetime and refer to the one tree that was bound. bind can also wrap
 * a root inflated elsewhere, as long as it meets the same id and class requirements.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.RotatingBadgeView;
import top.aaas.app.ui.widget.VipBadgeView;

public final class ItemSessionV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * A TextView with its own id, found independently of avatar; nothing here links the two.
   */
  @NonNull
  public final TextView avatarFirstChar;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView name;

  /**
   * Same class as officialBadge; only the looked-up id distinguishes them.
   */
  @NonNull
  public final RotatingBadgeView niceBadge;

  @NonNull
  public final RotatingBadgeView officialBadge;

  @NonNull
  public final TextView showId;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unreadBadge;

  @NonNull
  public final VipBadgeView vipBadge;

  private ItemSessionV2Binding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView avatarFirstChar, @NonNull TextView lastMsg, @NonNull TextView name,
      @NonNull RotatingBadgeView niceBadge, @NonNull RotatingBadgeView officialBadge,
      @NonNull TextView showId, @NonNull TextView time, @NonNull TextView unreadBadge,
      @NonNull VipBadgeView vipBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.lastMsg = lastMsg;
    this.name = name;
    this.niceBadge = niceBadge;
    this.officialBadge = officialBadge;
    this.showId = showId;
    this.time = time;
    this.unreadBadge = unreadBadge;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which bind requires;
    // attaching, if asked for, is done next.
    View root = inflater.inflate(R.layout.item_session_v2, parent, false);
    // When the flag is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // The found view is cast to CircleImageView at this assignment, so a different view class
      // with this id throws ClassCastException before the null check.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFirstChar;
      TextView avatarFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirstChar == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.niceBadge;
      RotatingBadgeView niceBadge = ViewBindings.findChildViewById(rootView, id);
      if (niceBadge == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      RotatingBadgeView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.showId;
      TextView showId = ViewBindings.findChildViewById(rootView, id);
      if (showId == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      TextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      VipBadgeView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout. Five of the arguments are TextView and two are
      // RotatingBadgeView, so the compiler does not check their order against the constructor;
      // moving one changes which field gets which view.
      return new ItemSessionV2Binding((LinearLayout) rootView, avatar, avatarFirstChar, lastMsg,
          name, niceBadge, officialBadge, showId, time, unreadBadge, vipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
