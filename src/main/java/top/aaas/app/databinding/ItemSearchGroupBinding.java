/*
 * Binds the item_search_group layout to three required children. inflate creates the view tree and
 * hands its root to bind, which looks up each child by id and builds the binding from them. An
 * instance exists only after all three are found, so its public fields are never null. The root
 * must be a LinearLayout for the cast in bind to succeed.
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

public final class ItemSearchGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView groupAvatar;

  @NonNull
  public final TextView groupInfo;

  @NonNull
  public final TextView groupName;

  private ItemSearchGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView groupAvatar, @NonNull TextView groupInfo,
      @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupAvatar = groupAvatar;
    this.groupInfo = groupInfo;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; the parent, when given,
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.item_search_group, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.groupAvatar;
      CircleImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupInfo;
      TextView groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. groupInfo and groupName are both TextView, so
      // swapping them would compile yet bind the wrong views.
      return new ItemSearchGroupBinding((LinearLayout) rootView, groupAvatar, groupInfo, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
