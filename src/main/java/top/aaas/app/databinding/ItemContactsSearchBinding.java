/*
 * Binds a search row made of a LinearLayout root and one EditText. With a single child there is no
 * labelled block: bind throws as soon as the lookup fails, and otherwise returns a binding whose
 * searchInput is never null.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemContactsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  private ItemContactsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the row itself, not the parent; a true flag then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_contacts_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsSearchBinding bind(@NonNull View rootView) {
    int id = R.id.searchInput;
    EditText searchInput = ViewBindings.findChildViewById(rootView, id);
    if (searchInput == null) {
      // getResourceName turns the numeric id into its full resource name for the message; if the
      // id is unknown to these resources, it throws Resources.NotFoundException instead.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new ItemContactsSearchBinding((LinearLayout) rootView, searchInput);
  }
}
