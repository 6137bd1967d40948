/*
 * Holds typed references to the views of the activity_main_v2 layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up each required child by ID in a fixed order and only then calls
 * the private constructor. A tree that lacks any of those IDs never produces an instance; bind
 * throws instead and names the first ID it could not find.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * Instances do not change after creation: every field is final and set once by the constructor,
 * and getRoot returns the FrameLayout at the top of the inflated tree.
 */
public final class ActivityMainV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view given to bind, cast to
   * FrameLayout, so a layout whose top element is of another type fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field has the same name as the layout ID it was found by, and none can be null
   * because bind constructs the object only after every lookup has succeeded.
   */
  @NonNull
  public final TextView badgeContact;

  @NonNull
  public final TextView badgeMsg;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout mainHeaderBar;

  @NonNull
  public final TextView menuAddFriend;

  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final TextView menuCreateGroup;

  @NonNull
  public final FrameLayout overlay;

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
  public final LinearLayout tabbar;

  /**
   * Private so that bind is the only way to get an instance; the argument order must match the
   * call at the end of bind, and because many neighbouring parameters share a type, a swapped pair
   * of TextViews would still compile.
   */
  private ActivityMainV2Binding(@NonNull FrameLayout rootView, @NonNull TextView badgeContact,
      @NonNull TextView badgeMsg, @NonNull ImageView btnRight,
      @NonNull FrameLayout contentContainer, @NonNull View headerSeparator,
      @NonNull TextView headerTitle, @NonNull LinearLayout mainHeaderBar,
      @NonNull TextView menuAddFriend, @NonNull LinearLayout menuBox,
      @NonNull TextView menuCreateGroup, @NonNull FrameLayout overlay,
      @NonNull LinearLayout tabContact, @NonNull LinearLayout tabDiscover,
      @NonNull ImageView tabIcon0, @NonNull ImageView tabIcon1, @NonNull ImageView tabIcon2,
      @NonNull ImageView tabIcon3, @NonNull TextView tabLabel0, @NonNull TextView tabLabel1,
      @NonNull TextView tabLabel2, @NonNull TextView tabLabel3, @NonNull LinearLayout tabMe,
      @NonNull LinearLayout tabMsg, @NonNull LinearLayout tabbar) {
    this.rootView = rootView;
    this.badgeContact = badgeContact;
    this.badgeMsg = badgeMsg;
    this.btnRight = btnRight;
    this.contentContainer = contentContainer;
    this.headerSeparator = headerSeparator;
    this.headerTitle = headerTitle;
    this.mainHeaderBar = mainHeaderBar;
    this.menuAddFriend = menuAddFriend;
    this.menuBox = menuBox;
    this.menuCreateGroup = menuCreateGroup;
    this.overlay = overlay;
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
    this.tabbar = tabbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller places getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, while attach stays
    // false so that inflate returns the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is set before every lookup, so after a break it still holds the ID that failed; for
    // example, if badgeMsg is absent, the block stops there without trying btnRight, and id equals
    // R.id.badgeMsg.
    missingId: {
      id = R.id.badgeContact;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID; the result is cast to the declared type, so a view with the ID but of another class
      // throws ClassCastException here rather than breaking out.
      TextView badgeContact = ViewBindings.findChildViewById(rootView, id);
      if (badgeContact == null) {
        break missingId;
      }

      id = R.id.badgeMsg;
      TextView badgeMsg = ViewBindings.findChildViewById(rootView, id);
      if (badgeMsg == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerSeparator;
      // Declared as a plain View, so any view class carrying this ID is accepted.
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.mainHeaderBar;
      LinearLayout mainHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderBar == null) {
        break missingId;
      }

      id = R.id.menuAddFriend;
      TextView menuAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (menuAddFriend == null) {
        break missingId;
      }

      id = R.id.menuBox;
      LinearLayout menuBox = ViewBindings.findChildViewById(rootView, id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.menuCreateGroup;
      TextView menuCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuCreateGroup == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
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

      id = R.id.tabbar;
      LinearLayout tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      // Reached only after all 24 lookups have found a view; the root is cast last, so a missing
      // child is reported before a wrong root type.
      return new ActivityMainV2Binding((FrameLayout) rootView, badgeContact, badgeMsg, btnRight,
          contentContainer, headerSeparator, headerTitle, mainHeaderBar, menuAddFriend, menuBox,
          menuCreateGroup, overlay, tabContact, tabDiscover, tabIcon0, tabIcon1, tabIcon2, tabIcon3,
          tabLabel0, tabLabel1, tabLabel2, tabLabel3, tabMe, tabMsg, tabbar);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like top.aaas.app:id/badgeMsg; callers see this exception at bind time instead of a null
    // field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
