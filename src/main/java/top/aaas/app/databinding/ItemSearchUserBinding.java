/*
 * Binds the item_search_user layout to six required children. inflate builds the tree and passes
 * its root to bind, which finds each child by id and only then constructs the binding. Since
 * construction waits on every lookup, all public fields are non-null once an instance exists. The
 * root must be a LinearLayout, and each id must resolve to a view of the declared field class.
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

public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userId;

  /**
   * Shares its class with userOfficial; the two are told apart only by the id each was looked up
   * with.
   */
  @NonNull
  public final RotatingBadgeView userNiceTag;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final RotatingBadgeView userOfficial;

  @NonNull
  public final VipBadgeView userVip;

  private ItemSearchUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView userAvatar, @NonNull TextView userId,
      @NonNull RotatingBadgeView userNiceTag, @NonNull TextView userNickname,
      @NonNull RotatingBadgeView userOfficial, @NonNull VipBadgeView userVip) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userId = userId;
    this.userNiceTag = userNiceTag;
    this.userNickname = userNickname;
    this.userOfficial = userOfficial;
    this.userVip = userVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, not the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.userNiceTag;
      // The assignment casts the found view to RotatingBadgeView, so if this id sits on a view of
      // another class, ClassCastException is thrown here.
      RotatingBadgeView userNiceTag = ViewBindings.findChildViewById(rootView, id);
      if (userNiceTag == null) {
        break missingId;
      }

      id = R.id.userNickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.userOfficial;
      RotatingBadgeView userOfficial = ViewBindings.findChildViewById(rootView, id);
      if (userOfficial == null) {
        break missingId;
      }

      id = R.id.userVip;
      VipBadgeView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      // Argument order must match the constructor. userNiceTag and userOfficial share a type, as
      // do userId and userNickname, so a swap would compile and silently cross the fields.
      return new ItemSearchUserBinding((LinearLayout) rootView, userAvatar, userId, userNiceTag,
          userNickname, userOfficial, userVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
