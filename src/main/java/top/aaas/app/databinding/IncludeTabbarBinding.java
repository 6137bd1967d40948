/*
 * Binds the tab bar layout to typed fields: a LinearLayout root holding four tab containers, four
 * numbered icon and label pairs, and two badge TextViews. Both inflate methods inflate the layout
 * and pass it to bind. bind checks fourteen children in a fixed order and then builds the binding
 * from them. The first absent child aborts the search, and the error names its resource ID.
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

public final class IncludeTabbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeContact;

  @NonNull
  public final TextView badgeMsg;

  @NonNull
  public final LinearLayout tabContact;

  @NonNull
  public final LinearLayout tabDiscover;

  @NonNull
  public final ImageView tabIcon0;

  @NonNull
  public final ImageView tabIcon1;

  @NonNull
  public final ImageView tabIcon2;

  @NonNull
  public final ImageView tabIcon3;

  @NonNull
  public final TextView tabLabel0;

  @NonNull
  public final TextView tabLabel1;

  @NonNull
  public final TextView tabLabel2;

  @NonNull
  public final TextView tabLabel3;

  @NonNull
  public final LinearLayout tabMe;

  @NonNull
  public final LinearLayout tabMsg;

  @NonNull
  public final LinearLayout tabbarRoot;

  private IncludeTabbarBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeContact,
      @NonNull TextView badgeMsg, @NonNull LinearLayout tabContact,
      @NonNull LinearLayout tabDiscover, @NonNull ImageView tabIcon0, @NonNull ImageView tabIcon1,
      @NonNull ImageView tabIcon2, @NonNull ImageView tabIcon3, @NonNull TextView tabLabel0,
      @NonNull TextView tabLabel1, @NonNull TextView tabLabel2, @NonNull TextView tabLabel3,
      @NonNull LinearLayout tabMe, @NonNull LinearLayout tabMsg,
      @NonNull LinearLayout tabbarRoot) {
    this.rootView = rootView;
    this.badgeContact = badgeContact;
    this.badgeMsg = badgeMsg;
    this.tabContact = tabContact;
    this.tabDiscover = tabDiscover;
    this.tabIcon0 = tabIcon0;
    this.tabIcon1 = tabIcon1;
    this.tabIcon2 = tabIcon2;
    this.tabIcon3 = tabIcon3;
    this.tabLabel0 = tabLabel0;
    this.tabLabel1 = tabLabel1;
    this.tabLabel2 = tabLabel2;
    this.tabLabel3 = tabLabel3;
    this.tabMe = tabMe;
    this.tabMsg = tabMsg;
    this.tabbarRoot = tabbarRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Attaching is done separately by addView,
    // so bind always gets the tab bar root. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.include_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTabbarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Lookups run in the order written, badges first and tabMsg last. For example, if tabIcon2 is
    // absent, id holds R.id.tabIcon2 at the break, the message names that ID, and tabIcon3 through
    // tabMsg are never looked up.
    missingId: {
      id = R.id.badgeContact;
      TextView badgeContact = ViewBindings.findChildViewById(rootView, id);
      if (badgeContact == null) {
        break missingId;
      }

      id = R.id.badgeMsg;
      TextView badgeMsg = ViewBindings.findChildViewById(rootView, id);
      if (badgeMsg == null) {
        break missingId;
      }

      id = R.id.tabContact;
      LinearLayout tabContact = ViewBindings.findChildViewById(rootView, id);
      if (tabContact == null) {
        break missingId;
      }

      id = R.id.tabDiscover;
      LinearLayout tabDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tabDiscover == null) {
        break missingId;
      }

      id = R.id.tabIcon0;
      // findChildViewById's result is cast to the declared type at this assignment. A view with
      // this ID but of another class throws ClassCastException instead of reaching the
      // missing-view error.
      ImageView tabIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon0 == null) {
        break missingId;
      }

      id = R.id.tabIcon1;
      ImageView tabIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon1 == null) {
        break missingId;
      }

      id = R.id.tabIcon2;
      ImageView tabIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon2 == null) {
        break missingId;
      }

      id = R.id.tabIcon3;
      ImageView tabIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon3 == null) {
        break missingId;
      }

      id = R.id.tabLabel0;
      TextView tabLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel0 == null) {
        break missingId;
      }

      id = R.id.tabLabel1;
      TextView tabLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel1 == null) {
        break missingId;
      }

      id = R.id.tabLabel2;
      TextView tabLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel2 == null) {
        break missingId;
      }

      id = R.id.tabLabel3;
      TextView tabLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel3 == null) {
        break missingId;
      }

      id = R.id.tabMe;
      LinearLayout tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.tabMsg;
      LinearLayout tabMsg = ViewBindings.findChildViewById(rootView, id);
      if (tabMsg == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed. A root that is not a
      // LinearLayout therefore fails here with ClassCastException.
      LinearLayout tabbarRoot = (LinearLayout) rootView;

      // Six TextViews, four ImageViews and five LinearLayouts are passed here. Many arguments
      // share a type, so a swapped pair compiles silently; the order must follow the constructor's
      // parameters exactly.
      return new IncludeTabbarBinding((LinearLayout) rootView, badgeContact, badgeMsg, tabContact,
          tabDiscover, tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabLabel0, tabLabel1, tabLabel2,
          tabLabel3, tabMe, tabMsg, tabbarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
