/*
 * Binds a contact row layout to typed fields: a LinearLayout root with an avatar, name and
 * subtitle texts, two role flags and several badge widgets. Both inflate methods inflate the
 * layout and pass it to bind. bind looks up ten children in a fixed order and throws, naming the
 * first absent ID, if any is missing. The avatar and badges use the app's own widget classes
 * CircleImageView, RotatingBadgeView and VipBadgeView, so the layout must declare those exact
 * classes or subclasses of them.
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

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView avatarFirstChar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RotatingBadgeView niceBadge;

  @NonNull
  public final RotatingBadgeView officialBadge;

  @NonNull
  public final View onlineBadge;

  @NonNull
  public final TextView roleFlag;

  @NonNull
  public final TextView roleFlagManage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final VipBadgeView vipBadge;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView avatarFirstChar, @NonNull TextView name,
      @NonNull RotatingBadgeView niceBadge, @NonNull RotatingBadgeView officialBadge,
      @NonNull View onlineBadge, @NonNull TextView roleFlag, @NonNull TextView roleFlagManage,
      @NonNull TextView subtitle, @NonNull VipBadgeView vipBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.name = name;
    this.niceBadge = niceBadge;
    this.officialBadge = officialBadge;
    this.onlineBadge = onlineBadge;
    this.roleFlag = roleFlag;
    this.roleFlagManage = roleFlagManage;
    this.subtitle = subtitle;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by addView, so bind always receives
    // the row root. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Example: if avatar, avatarFirstChar and name are found but niceBadge is missing, id equals
    // R.id.niceBadge at the break. The error names it, and the remaining six children are not
    // searched.
    missingId: {
      id = R.id.avatar;
      // The lookup result is cast to CircleImageView at this assignment. A view with this ID of
      // another class throws ClassCastException rather than the missing-view error, and the same
      // holds for each custom-typed child below.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFirstChar;
      TextView avatarFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirstChar == null) {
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

      id = R.id.onlineBadge;
      View onlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (onlineBadge == null) {
        break missingId;
      }

      id = R.id.roleFlag;
      TextView roleFlag = ViewBindings.findChildViewById(rootView, id);
      if (roleFlag == null) {
        break missingId;
      }

      id = R.id.roleFlagManage;
      TextView roleFlagManage = ViewBindings.findChildViewById(rootView, id);
      if (roleFlagManage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      VipBadgeView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Five arguments are TextViews and two are RotatingBadgeViews, so a swapped pair compiles.
      // The order must match the constructor's parameters. The root cast throws ClassCastException
      // for a non-LinearLayout root.
      return new ItemContactBinding((LinearLayout) rootView, avatar, avatarFirstChar, name,
          niceBadge, officialBadge, onlineBadge, roleFlag, roleFlagManage, subtitle, vipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
