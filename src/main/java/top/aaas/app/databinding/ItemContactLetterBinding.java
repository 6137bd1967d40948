/*
 * Binds a letter row layout, a LinearLayout with one TextView, to a typed field. Both inflate
 * methods inflate the layout and pass its root to bind, which looks up the single child and fails
 * with its resource name if it is absent.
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

public final class ItemContactLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView letter;

  private ItemContactLetterBinding(@NonNull LinearLayout rootView, @NonNull TextView letter) {
    this.rootView = rootView;
    this.letter = letter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching happens via addView. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_contact_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactLetterBinding bind(@NonNull View rootView) {
    // With only one child, a plain if replaces the labeled block. The error message and exception
    // type are the same as in the other bind methods.
    int id = R.id.letter;
    TextView letter = ViewBindings.findChildViewById(rootView, id);
    if (letter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after the
    // letter view was found.
    return new ItemContactLetterBinding((LinearLayout) rootView, letter);
  }
}
