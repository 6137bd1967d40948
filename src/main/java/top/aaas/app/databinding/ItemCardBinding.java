/*
 * Binds a card item layout to typed fields: a LinearLayout root with an action Button and four
 * TextViews for badge, description, subtitle and title. Both inflate methods inflate the layout
 * and pass the root to bind. bind looks up the five children in order and builds the binding, or
 * throws naming the first absent ID.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cardAction;

  @NonNull
  public final TextView cardBadge;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull Button cardAction,
      @NonNull TextView cardBadge, @NonNull TextView cardDesc, @NonNull TextView cardSubtitle,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardAction = cardAction;
    this.cardBadge = cardBadge;
    this.cardDesc = cardDesc;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params from it. Attaching is left to addView, so
    // bind always sees the card root. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Example: if cardAction, cardBadge and cardDesc are found but cardSubtitle is missing, id
    // holds R.id.cardSubtitle when the break fires. The thrown message names it, and cardTitle is
    // not searched.
    missingId: {
      id = R.id.cardAction;
      Button cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.cardBadge;
      TextView cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.cardDesc;
      TextView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Four arguments are TextViews, so their order must match the constructor's parameters; a
      // swap would compile. The root cast throws ClassCastException for a non-LinearLayout root.
      return new ItemCardBinding((LinearLayout) rootView, cardAction, cardBadge, cardDesc,
          cardSubtitle, cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
