/*
 * Binds the item_rank layout to typed fields for ten of its child views plus the root. inflate
 * builds the view tree from the layout and passes its root to bind. bind looks each child up by id
 * beneath that root, and only then calls the private constructor. Because construction waits until
 * all ten lookups succeed, every public field is non-null for as long as the binding lives. bind
 * also accepts a root inflated elsewhere, provided it is a LinearLayout holding all ten ids.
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

/**
 * Instances keep the references found at bind time and nothing re-queries the tree, so they stay
 * tied to that one inflated root.
 */
public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView growthBadge;

  @NonNull
  public final LevelIconView levelIcons;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final FrameLayout rankBadgeWrap;

  @NonNull
  public final MedalHexView rankMedal;

  @NonNull
  public final TextView rankNum;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final VipBadgeView vipBadge;

  private ItemRankBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView growthBadge, @NonNull LevelIconView levelIcons,
      @NonNull TextView levelText, @NonNull TextView nickname, @NonNull FrameLayout rankBadgeWrap,
      @NonNull MedalHexView rankMedal, @NonNull TextView rankNum, @NonNull TextView uidText,
      @NonNull VipBadgeView vipBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.growthBadge = growthBadge;
    this.levelIcons = levelIcons;
    this.levelText = levelText;
    this.nickname = nickname;
    this.rankBadgeWrap = rankBadgeWrap;
    this.rankMedal = rankMedal;
    this.rankNum = rankNum;
    this.uidText = uidText;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and it is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent rather
    // than the layout root, which bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // The lookup searches the root's descendants. A view with this id but another class fails
      // with ClassCastException at this assignment, before the null check is reached.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.growthBadge;
      TextView growthBadge = ViewBindings.findChildViewById(rootView, id);
      if (growthBadge == null) {
        break missingId;
      }

      id = R.id.levelIcons;
      LevelIconView levelIcons = ViewBindings.findChildViewById(rootView, id);
      if (levelIcons == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rankBadgeWrap;
      FrameLayout rankBadgeWrap = ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeWrap == null) {
        break missingId;
      }

      id = R.id.rankMedal;
      MedalHexView rankMedal = ViewBindings.findChildViewById(rootView, id);
      if (rankMedal == null) {
        break missingId;
      }

      id = R.id.rankNum;
      TextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      VipBadgeView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ItemRankBinding((LinearLayout) rootView, avatar, growthBadge, levelIcons,
          levelText, nickname, rankBadgeWrap, rankMedal, rankNum, uidText, vipBadge);
    }
    // Turns the numeric id into its resource name. For example, if avatar was found but
    // growthBadge was not, the name has the form package:id/growthBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
