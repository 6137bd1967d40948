/*
 * Binds the item_msg_text layout to an avatar view and a text bubble under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind resolves both children by id, in that order,
 * before the private constructor stores them. A missing child stops binding with a
 * NullPointerException naming its id.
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

public final class ItemMsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView bubble;

  private ItemMsgTextBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView bubble) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bubble = bubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; adding to it happens below, and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Reached only if avatar was found; if bubble is missing, id now holds R.id.bubble and that
      // name goes into the error.
      id = R.id.bubble;
      TextView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout, otherwise binding fails with
      // ClassCastException.
      return new ItemMsgTextBinding((LinearLayout) rootView, avatar, bubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
