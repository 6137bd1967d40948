/*
 * Binds a group request row: a LinearLayout root with a CircleImageView avatar and TextViews for
 * avatarFirstChar, agree, refuse, message, name and status. It has the friend-request row's fields
 * minus uid and the badges. inflate passes the new root to bind, which checks the seven ids in
 * order, and the constructor runs only if every lookup succeeded. Otherwise bind throws naming the
 * first id that was not found.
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

public final class ItemGroupRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView avatarFirstChar;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  /**
   * The constructor is private, so the only ways to get an instance are inflate and bind, and both
   * go through the lookups that guarantee non-null arguments.
   */
  private ItemGroupRequestBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView avatarFirstChar,
      @NonNull TextView btnAgree, @NonNull TextView btnRefuse, @NonNull TextView msg,
      @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.msg = msg;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the row is added to parent here,
    // after inflation, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_group_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupRequestBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with avatar, avatarFirstChar and btnAgree but no btnRefuse breaks at the
    // fourth check with id set to R.id.btnRefuse, and msg, name and status are never looked up.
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

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children were found, so a wrong root
      // type shows up as a ClassCastException, not as a missing-view message.
      return new ItemGroupRequestBinding((LinearLayout) rootView, avatar, avatarFirstChar, btnAgree,
          btnRefuse, msg, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
