/*
 * Gives typed access to the views of the self rank row layout so callers skip repeated lookups.
 * Each inflate overload builds the view tree and hands it to bind, which looks up all twelve child
 * views by ID and builds the binding only when every one is found. The root is cast to
 * LinearLayout, so the layout's top element must be one. A missing child ends binding with a
 * NullPointerException that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.LevelIconView;
import top.aaas.app.ui.widget.MedalHexView;
import top.aaas.app.ui.widget.VipBadgeView;

public final class ViewRankSelfRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView selfAvatar;

  @NonNull
  public final TextView selfGrowthBadge;

  @NonNull
  public final TextView selfLabel;

  @NonNull
  public final LevelIconView selfLevelIcons;

  @NonNull
  public final TextView selfLevelText;

  @NonNull
  public final MedalHexView selfMedal;

  @NonNull
  public final TextView selfNickname;

  @NonNull
  public final FrameLayout selfRankInner;

  @NonNull
  public final LinearLayout selfRankNoWrap;

  @NonNull
  public final TextView selfRankNum;

  @NonNull
  public final TextView selfUidText;

  @NonNull
  public final VipBadgeView selfVipBadge;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ViewRankSelfRowBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView selfAvatar,
      @NonNull TextView selfGrowthBadge, @NonNull TextView selfLabel,
      @NonNull LevelIconView selfLevelIcons, @NonNull TextView selfLevelText,
      @NonNull MedalHexView selfMedal, @NonNull TextView selfNickname,
      @NonNull FrameLayout selfRankInner, @NonNull LinearLayout selfRankNoWrap,
      @NonNull TextView selfRankNum, @NonNull TextView selfUidText,
      @NonNull VipBadgeView selfVipBadge) {
    this.rootView = rootView;
    this.selfAvatar = selfAvatar;
    this.selfGrowthBadge = selfGrowthBadge;
    this.selfLabel = selfLabel;
    this.selfLevelIcons = selfLevelIcons;
    this.selfLevelText = selfLevelText;
    this.selfMedal = selfMedal;
    this.selfNickname = selfNickname;
    this.selfRankInner = selfRankInner;
    this.selfRankNoWrap = selfRankNoWrap;
    this.selfRankNum = selfRankNum;
    this.selfUidText = selfUidText;
    this.selfVipBadge = selfVipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankSelfRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankSelfRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned View is the row's own root
    // (with true, inflate would return the parent), which bind needs.
    View root = inflater.inflate(R.layout.view_rank_self_row, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView fails here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankSelfRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // exception.
    missingId: {
      id = R.id.selfAvatar;
      // Searches under rootView and returns null when no view has this ID.
      CircleImageView selfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatar == null) {
        break missingId;
      }

      id = R.id.selfGrowthBadge;
      TextView selfGrowthBadge = ViewBindings.findChildViewById(rootView, id);
      if (selfGrowthBadge == null) {
        break missingId;
      }

      id = R.id.selfLabel;
      TextView selfLabel = ViewBindings.findChildViewById(rootView, id);
      if (selfLabel == null) {
        break missingId;
      }

      id = R.id.selfLevelIcons;
      LevelIconView selfLevelIcons = ViewBindings.findChildViewById(rootView, id);
      if (selfLevelIcons == null) {
        break missingId;
      }

      id = R.id.selfLevelText;
      TextView selfLevelText = ViewBindings.findChildViewById(rootView, id);
      if (selfLevelText == null) {
        break missingId;
      }

      id = R.id.selfMedal;
      MedalHexView selfMedal = ViewBindings.findChildViewById(rootView, id);
      if (selfMedal == null) {
        break missingId;
      }

      id = R.id.selfNickname;
      TextView selfNickname = ViewBindings.findChildViewById(rootView, id);
      if (selfNickname == null) {
        break missingId;
      }

      id = R.id.selfRankInner;
      FrameLayout selfRankInner = ViewBindings.findChildViewById(rootView, id);
      if (selfRankInner == null) {
        break missingId;
      }

      id = R.id.selfRankNoWrap;
      LinearLayout selfRankNoWrap = ViewBindings.findChildViewById(rootView, id);
      if (selfRankNoWrap == null) {
        break missingId;
      }

      id = R.id.selfRankNum;
      TextView selfRankNum = ViewBindings.findChildViewById(rootView, id);
      if (selfRankNum == null) {
        break missingId;
      }

      id = R.id.selfUidText;
      TextView selfUidText = ViewBindings.findChildViewById(rootView, id);
      if (selfUidText == null) {
        break missingId;
      }

      id = R.id.selfVipBadge;
      VipBadgeView selfVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (selfVipBadge == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewRankSelfRowBinding((LinearLayout) rootView, selfAvatar, selfGrowthBadge,
          selfLabel, selfLevelIcons, selfLevelText, selfMedal, selfNickname, selfRankInner,
          selfRankNoWrap, selfRankNum, selfUidText, selfVipBadge);
    }
    // If, for example, the selfMedal lookup failed, id is still R.id.selfMedal, and
    // getResourceName gives its full name in package:id/selfMedal form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
