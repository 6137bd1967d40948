/*
 * Holds the item_member_priv_v2 layout's root LinearLayout and its three TextViews. Both inflate
 * overloads end in bind. bind resolves privDesc, privIcon and privTitle by id in that order and
 * passes them to the private constructor, or throws a NullPointerException with the resource name
 * of the first one missing.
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

public final class ItemMemberPrivV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privDesc;

  @NonNull
  public final TextView privIcon;

  @NonNull
  public final TextView privTitle;

  /**
   * Private, so instances come only from bind, after every view reference has been checked for
   * null.
   */
  private ItemMemberPrivV2Binding(@NonNull LinearLayout rootView, @NonNull TextView privDesc,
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
  public static ItemMemberPrivV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberPrivV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_priv_v2, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberPrivV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new ItemMemberPrivV2Binding((LinearLayout) rootView, privDesc, privIcon, privTitle);
    }
    // getResourceName turns the int id into a package:id/entry string, so a missing privIcon is
    // reported as package:id/privIcon instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
