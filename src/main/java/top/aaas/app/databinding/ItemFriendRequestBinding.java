/*
 * Binds a friend-request row: a LinearLayout root with a CircleImageView avatar and a text view
 * beside it, plus name, uid, message and status texts. It also holds agree and refuse text views
 * and two RotatingBadgeView badges. The inflate overloads inflate the row and delegate to bind,
 * which walks the ten ids in a fixed order. bind keeps the current id in a shared local and breaks
 * out of a labelled block on the first miss. The constructor is called only when all ten views
 * exist, so every public field of a returned binding is non-null.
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

public final class ItemFriendRequestBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which ViewBinding declares; the child
   * fields are public for direct use.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView avatarFirstChar;

  /**
   * btnAgree and btnRefuse are TextViews, so click listeners are attached to them as plain views.
   */
  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  @NonNull
  public final RotatingBadgeView niceBadge;

  @NonNull
  public final RotatingBadgeView officialBadge;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView uid;

  private ItemFriendRequestBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView avatarFirstChar,
      @NonNull TextView btnAgree, @NonNull TextView btnRefuse, @NonNull TextView msg,
      @NonNull TextView name, @NonNull RotatingBadgeView niceBadge,
      @NonNull RotatingBadgeView officialBadge, @NonNull TextView status, @NonNull TextView uid) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.msg = msg;
    this.name = name;
    this.niceBadge = niceBadge;
    this.officialBadge = officialBadge;
    this.status = status;
    this.uid = uid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the attach flag false lets the inflater build layout params
    // without adding the view, so bind sees the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendRequestBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error. If avatar through msg are present and name is absent, execution
    // breaks at the name check and id stays R.id.name. The message then reports that id even if
    // later views are missing too.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFirstChar;
      TextView avatarFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirstChar == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.niceBadge;
      // Both badges share the RotatingBadgeView type, so only the id tells them apart; swapping
      // their ids in the layout swaps which view lands in which field, with no error.
      RotatingBadgeView niceBadge = ViewBindings.findChildViewById(rootView, id);
      if (niceBadge == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      RotatingBadgeView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      return new ItemFriendRequestBinding((LinearLayout) rootView, avatar, avatarFirstChar,
          btnAgree, btnRefuse, msg, name, niceBadge, officialBadge, status, uid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
