/*
 * Binds the item_msg_voice layout to an avatar and a voiceDuration text view under a LinearLayout
 * root. inflate builds the tree and hands the root to bind. bind looks up avatar, then
 * voiceDuration, and gives both to the private constructor. The first id that cannot be found ends
 * binding with a NullPointerException naming it.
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

public final class ItemMsgVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView voiceDuration;

  private ItemMsgVoiceBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView voiceDuration) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.voiceDuration = voiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent because attach is false here; the
    // addView below attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_msg_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgVoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // voiceDuration is looked up only after avatar succeeded, so a layout missing both reports
      // avatar.
      id = R.id.voiceDuration;
      TextView voiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (voiceDuration == null) {
        break missingId;
      }

      // The constructor is private, so every instance comes through this line with all views
      // present.
      return new ItemMsgVoiceBinding((LinearLayout) rootView, avatar, voiceDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
