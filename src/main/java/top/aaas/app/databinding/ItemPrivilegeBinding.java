/*
 * Binds the item_privilege layout to three text views, privDesc, privIcon and privTitle, under a
 * LinearLayout root. inflate builds the tree and calls bind. bind resolves the three ids in that
 * order and passes the views to the private constructor. The first id missing from the tree is
 * reported by resource name in a NullPointerException.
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

public final class ItemPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privDesc;

  @NonNull
  public final TextView privIcon;

  @NonNull
  public final TextView privTitle;

  private ItemPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull TextView privDesc,
      @NonNull TextView privIcon, @NonNull TextView privTitle) {
    this.rootView = rootView;
    this.privDesc = privDesc;
    this.privIcon = privIcon;
    this.privTitle = privTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the value handed to bind is the layout root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.item_privilege, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // privDesc is checked first, so a layout missing all three views reports privDesc.
      id = R.id.privDesc;
      TextView privDesc = ViewBindings.findChildViewById(rootView, id);
      if (privDesc == null) {
        break missingId;
      }

      id = R.id.privIcon;
      TextView privIcon = ViewBindings.findChildViewById(rootView, id);
      if (privIcon == null) {
        break missingId;
      }

      id = R.id.privTitle;
      TextView privTitle = ViewBindings.findChildViewById(rootView, id);
      if (privTitle == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemPrivilegeBinding((LinearLayout) rootView, privDesc, privIcon, privTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
