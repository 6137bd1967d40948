/*
 * Wraps a spacer row whose layout has no child views to look up, so bind only stores the root View
 * it is given and getRoot returns it unchanged.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.aaas.app.R;

public final class ItemContactsSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemContactsSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsSpacerBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into an immediate NullPointerException labelled
    // rootView, since no child lookup exists that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemContactsSpacerBinding(rootView);
  }
}
