/*
 * Binds a function-entry row: four TextViews for badge, description, icon and title under a
 * LinearLayout root. inflate builds the row from its layout and passes the root to bind. bind
 * looks up each child by id in a fixed order and builds the object only when all four are found;
 * otherwise it throws with the name of the first missing id.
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

public final class ItemContactsFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView funcBadge;

  @NonNull
  public final TextView funcDesc;

  /**
   * funcIcon is typed as a TextView, so callers set it through TextView methods such as setText,
   * not ImageView ones.
   */
  @NonNull
  public final TextView funcIcon;

  @NonNull
  public final TextView funcTitle;

  private ItemContactsFuncBinding(@NonNull LinearLayout rootView, @NonNull TextView funcBadge,
      @NonNull TextView funcDesc, @NonNull TextView funcIcon, @NonNull TextView funcTitle) {
    this.rootView = rootView;
    this.funcBadge = funcBadge;
    this.funcDesc = funcDesc;
    this.funcIcon = funcIcon;
    this.funcTitle = funcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsFuncBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run badge, desc, icon, title, and id is overwritten before each one. If
    // funcBadge and funcDesc resolve but funcIcon does not, the break leaves id equal to
    // R.id.funcIcon, and that name goes into the message.
    missingId: {
      id = R.id.funcBadge;
      TextView funcBadge = ViewBindings.findChildViewById(rootView, id);
      if (funcBadge == null) {
        break missingId;
      }

      id = R.id.funcDesc;
      TextView funcDesc = ViewBindings.findChildViewById(rootView, id);
      if (funcDesc == null) {
        break missingId;
      }

      id = R.id.funcIcon;
      TextView funcIcon = ViewBindings.findChildViewById(rootView, id);
      if (funcIcon == null) {
        break missingId;
      }

      id = R.id.funcTitle;
      TextView funcTitle = ViewBindings.findChildViewById(rootView, id);
      if (funcTitle == null) {
        break missingId;
      }

      return new ItemContactsFuncBinding((LinearLayout) rootView, funcBadge, funcDesc, funcIcon,
          funcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
