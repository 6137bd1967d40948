/*
 * Keeps typed references to the six named child views of the activity_contacts layout plus its
 * LinearLayout root. inflate builds the layout and delegates to bind. bind finds each ID in order
 * and throws on the first one that is absent, so every field of a returned binding is non-null.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityContactsBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddFriend;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnCreateGroup;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Reached only from bind, after all six lookups succeed.
   */
  private ActivityContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddFriend, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnCreateGroup, @NonNull LinearLayout empty,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchBar) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnBack = btnBack;
    this.btnCreateGroup = btnCreateGroup;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * unchecked.
   */
  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that was not found, and control jumps past the return
    // to the exception below.
    missingId: {
      id = R.id.btnAddFriend;
      LinearLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateGroup;
      LinearLayout btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new ActivityContactsBinding((LinearLayout) rootView, btnAddFriend, btnBack,
          btnCreateGroup, empty, recyclerView, searchBar);
    }
    // For example, if searchBar is the only view absent, the five earlier lookups pass, id is
    // R.id.searchBar, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
