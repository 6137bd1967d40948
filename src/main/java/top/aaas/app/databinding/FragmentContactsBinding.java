/*
 * Wraps the contacts screen layout so its root FrameLayout and nine child views can be reached as
 * typed fields. Either inflate overload builds the view tree from R.layout.fragment_contacts and
 * hands it to bind. Callers that already hold an inflated tree call bind directly. Bind looks up
 * every required child by id and only then calls the private constructor, so an instance exists
 * only when all nine lookups succeeded, and getRoot returns the same tree that was searched.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnPlus;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FrameLayout headerBar;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView menuAddFriend;

  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final TextView menuCreateGroup;

  /**
   * Declared as plain View, so any kind of view carrying this id passes the lookup. The other
   * fields throw ClassCastException at assignment in bind when the view found under their id is of
   * another class.
   */
  @NonNull
  public final View menuOverlay;

  /**
   * Private, so bind is the only way to build an instance; it stores the references unchecked
   * because bind has already rejected nulls.
   */
  private FragmentContactsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnPlus,
      @NonNull RecyclerView contentList, @NonNull LinearLayout empty,
      @NonNull FrameLayout headerBar, @NonNull TextView headerTitle,
      @NonNull TextView menuAddFriend, @NonNull LinearLayout menuBox,
      @NonNull TextView menuCreateGroup, @NonNull View menuOverlay) {
    this.rootView = rootView;
    this.btnPlus = btnPlus;
    this.contentList = contentList;
    this.empty = empty;
    this.headerBar = headerBar;
    this.headerTitle = headerTitle;
    this.menuAddFriend = menuAddFriend;
    this.menuBox = menuBox;
    this.menuCreateGroup = menuCreateGroup;
    this.menuOverlay = menuOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked for it, so it returns the
    // layout's own root rather than parent, and parent only supplies layout params. The addView
    // below does the attaching, and it throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in alphabetical order of id name. If both contentList and menuBox are absent, id
    // still holds R.id.contentList at the break, so only that name reaches the message and the
    // later lookups never run.
    missingId: {
      id = R.id.btnPlus;
      FrameLayout btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.headerBar;
      FrameLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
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

      id = R.id.menuOverlay;
      View menuOverlay = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlay == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root is some other view type, and
      // that is detected only after every child was found.
      return new FragmentContactsBinding((FrameLayout) rootView, btnPlus, contentList, empty,
          headerBar, headerTitle, menuAddFriend, menuBox, menuCreateGroup, menuOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
