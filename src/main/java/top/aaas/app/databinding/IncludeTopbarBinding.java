/*
 * Binds the top bar layout, a LinearLayout with three TextViews for back, balance button and
 * title, to typed fields. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up the three children in a fixed order and returns a binding only when all are present;
 * otherwise it throws, naming the first absent ID.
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

public final class IncludeTopbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topBarBack;

  @NonNull
  public final TextView topBarBalanceBtn;

  @NonNull
  public final TextView topBarTitle;

  private IncludeTopbarBinding(@NonNull LinearLayout rootView, @NonNull TextView topBarBack,
      @NonNull TextView topBarBalanceBtn, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.topBarBack = topBarBack;
    this.topBarBalanceBtn = topBarBalanceBtn;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView, so bind works on
    // the inflated root. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.include_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopbarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Example: with topBarBack present and topBarBalanceBtn absent, id is R.id.topBarBalanceBtn at
    // the break. The error names that ID, and topBarTitle is never searched.
    missingId: {
      id = R.id.topBarBack;
      TextView topBarBack = ViewBindings.findChildViewById(rootView, id);
      if (topBarBack == null) {
        break missingId;
      }

      id = R.id.topBarBalanceBtn;
      TextView topBarBalanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBarBalanceBtn == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // All three children are TextViews, so swapped arguments would compile. The order must
      // follow the constructor's parameters. The cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new IncludeTopbarBinding((LinearLayout) rootView, topBarBack, topBarBalanceBtn,
          topBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
