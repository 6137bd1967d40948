/*
 * Binds the item_moment layout. inflate builds the tree and passes its root to bind. bind looks up
 * ivAvatar and then mainContainer by id and hands them, with the root, to the private constructor.
 * The first id not found is reported by resource name in a NullPointerException. The root must be
 * a LinearLayout and fills both rootView and postCard.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;

public final class ItemMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Same object as the root: bind casts rootView into this field instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout postCard;

  private ItemMomentBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout postCard) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.mainContainer = mainContainer;
    this.postCard = postCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind always receives the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // No id is set or checked for this step, so postCard can never be the reported missing view;
      // a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout postCard = (LinearLayout) rootView;

      return new ItemMomentBinding((LinearLayout) rootView, ivAvatar, mainContainer, postCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
