/*
 * Holds typed references to the five child views of the activity_moments layout and to its
 * FrameLayout root. Both inflate overloads inflate the layout, optionally attach it to a parent,
 * and pass the root to bind. bind looks up each child by id in a fixed order. The first id with no
 * matching view is turned into its resource name and thrown in a NullPointerException, so a layout
 * that lacks any of these ids fails at bind time rather than on first use.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;

/**
 * Typed view references for activity_moments: the feed list under a header with back and my
 * avatar, a floating publish button and a status line.
 */
public final class ActivityMomentsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView fabPublish;

  @NonNull
  public final CircleImageView headerMe;

  @NonNull
  public final RecyclerView recyclerFeed;

  @NonNull
  public final TextView tvStatus;

  private ActivityMomentsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView fabPublish, @NonNull CircleImageView headerMe,
      @NonNull RecyclerView recyclerFeed, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fabPublish = fabPublish;
    this.headerMe = headerMe;
    this.recyclerFeed = recyclerFeed;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached anywhere and its XML root layout
    // params have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true, so the returned View is
    // the layout's own root rather than parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_moments, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first missing view; if headerMe is absent, id is R.id.headerMe and recyclerFeed
    // and tvStatus are never looked up.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fabPublish;
      TextView fabPublish = ViewBindings.findChildViewById(rootView, id);
      if (fabPublish == null) {
        break missingId;
      }

      id = R.id.headerMe;
      CircleImageView headerMe = ViewBindings.findChildViewById(rootView, id);
      if (headerMe == null) {
        break missingId;
      }

      id = R.id.recyclerFeed;
      RecyclerView recyclerFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFeed == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityMomentsBinding((FrameLayout) rootView, btnBack, fabPublish, headerMe,
          recyclerFeed, tvStatus);
    }
    // getResourceName returns the package:type/entry form, so the message names the missing view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
