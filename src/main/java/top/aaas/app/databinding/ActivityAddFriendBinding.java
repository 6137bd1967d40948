/*
 * Gives typed, non-null handles to the views of the activity_add_friend layout, so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree from that layout and hand its
 * root to bind. bind resolves each id in a fixed order and passes the results to the private
 * constructor. After construction the object holds no mutable state: every field is final and
 * keeps pointing at the same view. A layout that lacks one of the ids, or declares a different
 * widget class for it, fails inside bind rather than later, when the view is first used.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * Each public field mirrors one id in the layout and is typed to the class that bind assigns it
 * to. The constructor is private, so an instance exists only after every lookup in bind has
 * succeeded.
 */
public final class ActivityAddFriendBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which satisfies the ViewBinding contract while
   * keeping the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final TextView groupEmpty;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final LinearLayout hintEmpty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final LinearLayout sectionGroup;

  @NonNull
  public final TextView sectionGroupTitle;

  @NonNull
  public final ScrollView sectionResult;

  @NonNull
  public final LinearLayout sectionUser;

  @NonNull
  public final TextView sectionUserTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView userEmpty;

  @NonNull
  public final RecyclerView userList;

  /**
   * Only stores references and checks nothing; it relies on bind having already found every view
   * and cast the root.
   */
  private ActivityAddFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnClear, @NonNull EditText etQuery, @NonNull TextView groupEmpty,
      @NonNull RecyclerView groupList, @NonNull LinearLayout hintEmpty,
      @NonNull ProgressBar loading, @NonNull TextView searchIcon,
      @NonNull LinearLayout sectionGroup, @NonNull TextView sectionGroupTitle,
      @NonNull ScrollView sectionResult, @NonNull LinearLayout sectionUser,
      @NonNull TextView sectionUserTitle, @NonNull TextView subTitle, @NonNull TextView userEmpty,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.etQuery = etQuery;
    this.groupEmpty = groupEmpty;
    this.groupList = groupList;
    this.hintEmpty = hintEmpty;
    this.loading = loading;
    this.searchIcon = searchIcon;
    this.sectionGroup = sectionGroup;
    this.sectionGroupTitle = sectionGroupTitle;
    this.sectionResult = sectionResult;
    this.sectionUser = sectionUser;
    this.sectionUserTitle = sectionUserTitle;
    this.subTitle = subTitle;
    this.userEmpty = userEmpty;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent is used only to build the
    // root's layout params; the addView step below does the attaching.
    View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it contains all the ids below and its root
   * is a LinearLayout.
   */
  @NonNull
  public static ActivityAddFriendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // The result is cast to the declared local type through the generic lookup, so a view of the
      // wrong class throws ClassCastException on this line.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      TextView groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.groupList;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.hintEmpty;
      LinearLayout hintEmpty = ViewBindings.findChildViewById(rootView, id);
      if (hintEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sectionGroup;
      LinearLayout sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.sectionGroupTitle;
      TextView sectionGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroupTitle == null) {
        break missingId;
      }

      id = R.id.sectionResult;
      ScrollView sectionResult = ViewBindings.findChildViewById(rootView, id);
      if (sectionResult == null) {
        break missingId;
      }

      id = R.id.sectionUser;
      LinearLayout sectionUser = ViewBindings.findChildViewById(rootView, id);
      if (sectionUser == null) {
        break missingId;
      }

      id = R.id.sectionUserTitle;
      TextView sectionUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionUserTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.userEmpty;
      TextView userEmpty = ViewBindings.findChildViewById(rootView, id);
      if (userEmpty == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root of another class therefore
      // fails here with ClassCastException instead of the missing-view message.
      return new ActivityAddFriendBinding((LinearLayout) rootView, btnBack, btnClear, etQuery,
          groupEmpty, groupList, hintEmpty, loading, searchIcon, sectionGroup, sectionGroupTitle,
          sectionResult, sectionUser, sectionUserTitle, subTitle, userEmpty, userList);
    }
    // Reached only through a break. The order of the lookups above decides which id gets reported
    // when several are missing. getResourceName turns the int into a package:type/name string; for
    // example, a missing btnClear yields "top.aaas.app:id/btnClear". The label and this local
    // share a name, but Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
