/*
 * Binds a group member row: a LinearLayout root holding a CircleImageView avatar and the TextViews
 * mAvatarChar, mId, mName, mRole, mMuteTag and mReport. It also holds an ImageView mMore, two
 * RotatingBadgeView badges and a VipBadgeView. Construction goes through inflate or bind. bind
 * resolves the eleven children one at a time, tracking the current id, and throws naming the first
 * missing one. A returned instance therefore has all eleven fields filled.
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
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.RotatingBadgeView;
import top.aaas.app.ui.widget.VipBadgeView;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView mAvatar;

  @NonNull
  public final TextView mAvatarChar;

  @NonNull
  public final TextView mId;

  /**
   * mMore is the only plain ImageView here. Each field's declared type must match the view found
   * under its id, or the assignment from the generic lookup fails with a ClassCastException.
   */
  @NonNull
  public final ImageView mMore;

  @NonNull
  public final TextView mMuteTag;

  @NonNull
  public final TextView mName;

  @NonNull
  public final RotatingBadgeView mNice;

  @NonNull
  public final RotatingBadgeView mOfficial;

  @NonNull
  public final TextView mReport;

  @NonNull
  public final TextView mRole;

  @NonNull
  public final VipBadgeView mVip;

  private ItemGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView mAvatar, @NonNull TextView mAvatarChar, @NonNull TextView mId,
      @NonNull ImageView mMore, @NonNull TextView mMuteTag, @NonNull TextView mName,
      @NonNull RotatingBadgeView mNice, @NonNull RotatingBadgeView mOfficial,
      @NonNull TextView mReport, @NonNull TextView mRole, @NonNull VipBadgeView mVip) {
    this.rootView = rootView;
    this.mAvatar = mAvatar;
    this.mAvatarChar = mAvatarChar;
    this.mId = mId;
    this.mMore = mMore;
    this.mMuteTag = mMuteTag;
    this.mName = mName;
    this.mNice = mNice;
    this.mOfficial = mOfficial;
    this.mReport = mReport;
    this.mRole = mRole;
    this.mVip = mVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view is attached afterwards only
    // on request, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup share one failure path: a break skips the return and
    // goes straight to the throw below, carrying whatever id was set last.
    missingId: {
      id = R.id.mAvatar;
      CircleImageView mAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mAvatar == null) {
        break missingId;
      }

      id = R.id.mAvatarChar;
      TextView mAvatarChar = ViewBindings.findChildViewById(rootView, id);
      if (mAvatarChar == null) {
        break missingId;
      }

      id = R.id.mId;
      TextView mId = ViewBindings.findChildViewById(rootView, id);
      if (mId == null) {
        break missingId;
      }

      id = R.id.mMore;
      ImageView mMore = ViewBindings.findChildViewById(rootView, id);
      if (mMore == null) {
        break missingId;
      }

      id = R.id.mMuteTag;
      TextView mMuteTag = ViewBindings.findChildViewById(rootView, id);
      if (mMuteTag == null) {
        break missingId;
      }

      id = R.id.mName;
      TextView mName = ViewBindings.findChildViewById(rootView, id);
      if (mName == null) {
        break missingId;
      }

      id = R.id.mNice;
      RotatingBadgeView mNice = ViewBindings.findChildViewById(rootView, id);
      if (mNice == null) {
        break missingId;
      }

      id = R.id.mOfficial;
      RotatingBadgeView mOfficial = ViewBindings.findChildViewById(rootView, id);
      if (mOfficial == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, so a layout missing both mReport and
      // mVip reports mReport, the one checked first.
      id = R.id.mReport;
      TextView mReport = ViewBindings.findChildViewById(rootView, id);
      if (mReport == null) {
        break missingId;
      }

      id = R.id.mRole;
      TextView mRole = ViewBindings.findChildViewById(rootView, id);
      if (mRole == null) {
        break missingId;
      }

      id = R.id.mVip;
      VipBadgeView mVip = ViewBindings.findChildViewById(rootView, id);
      if (mVip == null) {
        break missingId;
      }

      return new ItemGroupMemberBinding((LinearLayout) rootView, mAvatar, mAvatarChar, mId, mMore,
          mMuteTag, mName, mNice, mOfficial, mReport, mRole, mVip);
    }
    // getResourceName expands the int id into its full name, for example ending in id/mVip when
    // the VIP badge is absent. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
