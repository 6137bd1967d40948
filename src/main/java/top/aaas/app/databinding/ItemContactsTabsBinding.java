/*
 * Binds a two-tab header row: a LinearLayout root with TextViews for friends and groups. inflate
 * always goes through bind, which finds tabFriends and then tabGroups by id. bind either returns
 * an object holding both views plus the root, or throws naming the first id not found.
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

public final class ItemContactsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabFriends;

  @NonNull
  public final TextView tabGroups;

  private ItemContactsTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView tabFriends,
      @NonNull TextView tabGroups) {
    this.rootView = rootView;
    this.tabFriends = tabFriends;
    this.tabGroups = tabGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // The short overload has no parent, so the inflated root gets no LayoutParams from a container
    // until something adds it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabFriends;
      TextView tabFriends = ViewBindings.findChildViewById(rootView, id);
      if (tabFriends == null) {
        break missingId;
      }

      id = R.id.tabGroups;
      TextView tabGroups = ViewBindings.findChildViewById(rootView, id);
      if (tabGroups == null) {
        break missingId;
      }

      return new ItemContactsTabsBinding((LinearLayout) rootView, tabFriends, tabGroups);
    }
    // Reached only by a break, so id holds the id of the missing tab; for example, a layout
    // without tabGroups yields a message ending in id/tabGroups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
