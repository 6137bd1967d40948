/*
 * Binds the item_shop_card layout, whose root is a FrameLayout, to six required TextView children.
 * inflate creates the tree and passes its root to bind. bind looks up each id under that root and
 * builds the binding only after all six are found, leaving no public field null. A root of another
 * class fails the cast in bind.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemShopCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView hotTag;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView unitPrice;

  private ItemShopCardBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull TextView hotTag, @NonNull TextView price, @NonNull TextView tip,
      @NonNull TextView unit, @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.amount = amount;
    this.hotTag = hotTag;
    this.price = price;
    this.tip = tip;
    this.unit = unit;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the FrameLayout root, not the parent.
    View root = inflater.inflate(R.layout.item_shop_card, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.amount;
      // Any TextView subclass with this id passes the assignment's cast.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.hotTag;
      TextView hotTag = ViewBindings.findChildViewById(rootView, id);
      if (hotTag == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unitPrice;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      // Every child argument is a TextView, so the compiler cannot catch a reordering here. Each
      // value must sit in the constructor slot of the same name, for example amount first and
      // unitPrice last.
      return new ItemShopCardBinding((FrameLayout) rootView, amount, hotTag, price, tip, unit,
          unitPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
