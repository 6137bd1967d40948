/*
 * Turns the item_member layout into an object holding the root LinearLayout and six child views,
 * each reached through a public final field. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id in a fixed order, then either builds the holder
 * through the private constructor or throws, naming the first id it could not find. The
 * one-argument inflate is the two-argument form with no parent and no attachment.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarFirstChar;

  @NonNull
  public final TextView memberReport;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView uid;

  /**
   * Private, so bind is the only way to build an instance; the fields are set once here and never
   * reassigned.
   */
  private ItemMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView avatarFirstChar, @NonNull TextView memberReport,
      @NonNull TextView nickname, @NonNull TextView role, @NonNull TextView uid) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.memberReport = memberReport;
    this.nickname = nickname;
    this.role = role;
    this.uid = uid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, and parent
    // only supplies layout parameters; attaching happens on the next lines. If attachToParent is
    // true and parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFirstChar;
      TextView avatarFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirstChar == null) {
        break missingId;
      }

      id = R.id.memberReport;
      TextView memberReport = ViewBindings.findChildViewById(rootView, id);
      if (memberReport == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      return new ItemMemberBinding((LinearLayout) rootView, avatar, avatarFirstChar, memberReport,
          nickname, role, uid);
    }
    // This line is reached only through a break, when id still holds the last id tried. For
    // example, a missing nickname leaves id at R.id.nickname, role and uid are never looked up,
    // and the message ends with the package:id/nickname resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
