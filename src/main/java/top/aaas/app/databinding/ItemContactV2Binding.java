/*
 * Holds the views of a contact row: an avatar ImageView and two TextViews under a LinearLayout
 * root. Callers get an instance from an inflate overload or by calling bind on an existing view.
 * bind checks the children in the order avatar, name, uid and throws on the first one not found,
 * so a returned instance always has all three fields set.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemContactV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView uid;

  private ItemContactV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull TextView uid) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.uid = uid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from any container, so
    // use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException rather than a missing-view message.
      return new ItemContactV2Binding((LinearLayout) rootView, avatar, name, uid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
