/*
 * Binds the item_nice_card layout to a NiceBadgeView and three text views under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind looks up niceBadge, niceTag,
 * price and uidText in that order and hands them to the private constructor. Lookups stop at the
 * first id not found, whose resource name goes into a NullPointerException; later ids are not
 * checked.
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
import top.aaas.app.ui.widget.NiceBadgeView;

public final class ItemNiceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceBadgeView niceBadge;

  @NonNull
  public final TextView niceTag;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView uidText;

  private ItemNiceCardBinding(@NonNull LinearLayout rootView, @NonNull NiceBadgeView niceBadge,
      @NonNull TextView niceTag, @NonNull TextView price, @NonNull TextView uidText) {
    this.rootView = rootView;
    this.niceBadge = niceBadge;
    this.niceTag = niceTag;
    this.price = price;
    this.uidText = uidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attaching is left to the
    // addView below, so the view passed to bind is always the card root.
    View root = inflater.inflate(R.layout.item_nice_card, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNiceCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Worked case: if niceBadge and niceTag are found but price is not, id holds R.id.price when
      // the block is left, and uidText is never looked up.
      id = R.id.niceBadge;
      NiceBadgeView niceBadge = ViewBindings.findChildViewById(rootView, id);
      if (niceBadge == null) {
        break missingId;
      }

      id = R.id.niceTag;
      TextView niceTag = ViewBindings.findChildViewById(rootView, id);
      if (niceTag == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      // Reached only with all four children found; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ItemNiceCardBinding((LinearLayout) rootView, niceBadge, niceTag, price, uidText);
    }
    // Maps the int id back to its package:type/entry name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
