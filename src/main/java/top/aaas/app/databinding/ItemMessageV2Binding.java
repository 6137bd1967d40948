/*
 * Binds the item_message_v2 layout: a LinearLayout root holding two avatar ImageViews, a
 * messageRow LinearLayout and three TextViews. inflate builds and optionally attaches the tree,
 * then bind fetches the six children by id. bind stops at the first absent child and reports it by
 * resource name. When all six are present, the private constructor stores them in public final
 * fields that callers use directly, and getRoot gives back the root passed to bind.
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

public final class ItemMessageV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarOther;

  @NonNull
  public final ImageView avatarSelf;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final LinearLayout messageRow;

  @NonNull
  public final TextView nameOther;

  @NonNull
  public final TextView tvTime;

  private ItemMessageV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView avatarOther,
      @NonNull ImageView avatarSelf, @NonNull TextView bubbleText,
      @NonNull LinearLayout messageRow, @NonNull TextView nameOther, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarOther = avatarOther;
    this.avatarSelf = avatarSelf;
    this.bubbleText = bubbleText;
    this.messageRow = messageRow;
    this.nameOther = nameOther;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without layout parameters derived from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies layout parameters only. It is attached separately below, so the
    // call returns the inflated root and bind always receives that root rather than parent.
    View root = inflater.inflate(R.layout.item_message_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order; a missing avatarOther stops bind before avatarSelf or any
      // later view is searched.
      id = R.id.avatarOther;
      ImageView avatarOther = ViewBindings.findChildViewById(rootView, id);
      if (avatarOther == null) {
        break missingId;
      }

      id = R.id.avatarSelf;
      ImageView avatarSelf = ViewBindings.findChildViewById(rootView, id);
      if (avatarSelf == null) {
        break missingId;
      }

      id = R.id.bubbleText;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.messageRow;
      LinearLayout messageRow = ViewBindings.findChildViewById(rootView, id);
      if (messageRow == null) {
        break missingId;
      }

      id = R.id.nameOther;
      TextView nameOther = ViewBindings.findChildViewById(rootView, id);
      if (nameOther == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageV2Binding((LinearLayout) rootView, avatarOther, avatarSelf, bubbleText,
          messageRow, nameOther, tvTime);
    }
    // id holds the failing lookup. For example, a layout without tvTime passes five lookups,
    // leaves id at R.id.tvTime, and throws with its package:id/tvTime name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
