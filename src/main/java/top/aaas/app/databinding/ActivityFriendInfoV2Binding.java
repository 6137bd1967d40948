/*
 * Gives typed access to the twenty-seven named children of the activity_friend_info_v2 layout,
 * whose root is a ScrollView: profile text, avatar and badge widgets, a banned card, a moments
 * card, and two modal panels each with an input and OK and cancel controls. inflate builds the
 * tree and passes it to bind, which looks up every child by ID in a fixed order. bind either
 * returns a fully populated binding or throws naming the first ID it could not find. No field is
 * null once construction succeeds, so callers need no null checks.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.LevelIconView;
import top.aaas.app.ui.widget.RotatingBadgeView;
import top.aaas.app.ui.widget.UserRotatingBadgeView;

public final class ActivityFriendInfoV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView avatarFirstChar;

  @NonNull
  public final LinearLayout bannedCard;

  @NonNull
  public final TextView bannedReason;

  @NonNull
  public final TextView bannedTime;

  @NonNull
  public final TextView bio;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LevelIconView levelIconWrap;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView mainActionBtn;

  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final LinearLayout momentsCard;

  @NonNull
  public final LinearLayout momentsPreview;

  @NonNull
  public final RotatingBadgeView niceBadgeSmall;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final UserRotatingBadgeView officialBadge;

  @NonNull
  public final TextView remarkCancel;

  @NonNull
  public final EditText remarkInput;

  /**
   * Each of the two modal panels is bound alongside its own input and OK and cancel fields rather
   * than through a nested binding, so all of them are reachable from this one object.
   */
  @NonNull
  public final FrameLayout remarkModal;

  @NonNull
  public final TextView remarkOk;

  @NonNull
  public final TextView uid;

  @NonNull
  public final TextView verifyCancel;

  @NonNull
  public final FrameLayout verifyModal;

  @NonNull
  public final EditText verifyMsg;

  @NonNull
  public final TextView verifyOk;

  @NonNull
  public final LinearLayout vipWrap;

  /**
   * Private so that only bind can create an instance, which guarantees every argument was found
   * before it is stored; the parameter order must match the call in bind exactly, because many
   * arguments share a type and a swap would still compile.
   */
  private ActivityFriendInfoV2Binding(@NonNull ScrollView rootView,
      @NonNull CircleImageView avatar, @NonNull TextView avatarFirstChar,
      @NonNull LinearLayout bannedCard, @NonNull TextView bannedReason,
      @NonNull TextView bannedTime, @NonNull TextView bio, @NonNull ImageView btnBack,
      @NonNull LevelIconView levelIconWrap, @NonNull TextView levelText,
      @NonNull ProgressBar loading, @NonNull TextView mainActionBtn, @NonNull LinearLayout menuBox,
      @NonNull LinearLayout momentsCard, @NonNull LinearLayout momentsPreview,
      @NonNull RotatingBadgeView niceBadgeSmall, @NonNull TextView nickname,
      @NonNull UserRotatingBadgeView officialBadge, @NonNull TextView remarkCancel,
      @NonNull EditText remarkInput, @NonNull FrameLayout remarkModal, @NonNull TextView remarkOk,
      @NonNull TextView uid, @NonNull TextView verifyCancel, @NonNull FrameLayout verifyModal,
      @NonNull EditText verifyMsg, @NonNull TextView verifyOk, @NonNull LinearLayout vipWrap) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFirstChar = avatarFirstChar;
    this.bannedCard = bannedCard;
    this.bannedReason = bannedReason;
    this.bannedTime = bannedTime;
    this.bio = bio;
    this.btnBack = btnBack;
    this.levelIconWrap = levelIconWrap;
    this.levelText = levelText;
    this.loading = loading;
    this.mainActionBtn = mainActionBtn;
    this.menuBox = menuBox;
    this.momentsCard = momentsCard;
    this.momentsPreview = momentsPreview;
    this.niceBadgeSmall = niceBadgeSmall;
    this.nickname = nickname;
    this.officialBadge = officialBadge;
    this.remarkCancel = remarkCancel;
    this.remarkInput = remarkInput;
    this.remarkModal = remarkModal;
    this.remarkOk = remarkOk;
    this.uid = uid;
    this.verifyCancel = verifyCancel;
    this.verifyModal = verifyModal;
    this.verifyMsg = verifyMsg;
    this.verifyOk = verifyOk;
    this.vipWrap = vipWrap;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not resolved against any container
    // until it is attached later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInfoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps bind working on the
    // inflated root itself rather than on the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_friend_info_v2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInfoV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All twenty-seven lookups share this labelled block: a null result breaks out with id still
    // set to the ID just tried, and only a clean pass through every check reaches the return.
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so the cast to CircleImageView happens at this assignment; a
      // view with this ID but another type throws ClassCastException rather than taking the
      // missing-ID path.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFirstChar;
      TextView avatarFirstChar = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirstChar == null) {
        break missingId;
      }

      id = R.id.bannedCard;
      LinearLayout bannedCard = ViewBindings.findChildViewById(rootView, id);
      if (bannedCard == null) {
        break missingId;
      }

      id = R.id.bannedReason;
      TextView bannedReason = ViewBindings.findChildViewById(rootView, id);
      if (bannedReason == null) {
        break missingId;
      }

      id = R.id.bannedTime;
      TextView bannedTime = ViewBindings.findChildViewById(rootView, id);
      if (bannedTime == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      // An ImageView in this layout, unlike the TextView of the same name in the experience detail
      // binding, so only View-level calls such as click listeners work the same on both screens.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.levelIconWrap;
      LevelIconView levelIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (levelIconWrap == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mainActionBtn;
      TextView mainActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainActionBtn == null) {
        break missingId;
      }

      id = R.id.menuBox;
      LinearLayout menuBox = ViewBindings.findChildViewById(rootView, id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.momentsCard;
      LinearLayout momentsCard = ViewBindings.findChildViewById(rootView, id);
      if (momentsCard == null) {
        break missingId;
      }

      id = R.id.momentsPreview;
      LinearLayout momentsPreview = ViewBindings.findChildViewById(rootView, id);
      if (momentsPreview == null) {
        break missingId;
      }

      // Two rotating badge types are bound, here and at officialBadge; both are custom widgets
      // from the app's ui.widget package, so a layout that swaps one for a framework view fails at
      // the cast, not the null check.
      id = R.id.niceBadgeSmall;
      RotatingBadgeView niceBadgeSmall = ViewBindings.findChildViewById(rootView, id);
      if (niceBadgeSmall == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      UserRotatingBadgeView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.remarkCancel;
      TextView remarkCancel = ViewBindings.findChildViewById(rootView, id);
      if (remarkCancel == null) {
        break missingId;
      }

      id = R.id.remarkInput;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.remarkModal;
      FrameLayout remarkModal = ViewBindings.findChildViewById(rootView, id);
      if (remarkModal == null) {
        break missingId;
      }

      id = R.id.remarkOk;
      TextView remarkOk = ViewBindings.findChildViewById(rootView, id);
      if (remarkOk == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // The verify panel's children are looked up after the remark panel's, so if both panels lost
      // a child the error names the remark one, since lookups stop at the first miss.
      id = R.id.verifyCancel;
      TextView verifyCancel = ViewBindings.findChildViewById(rootView, id);
      if (verifyCancel == null) {
        break missingId;
      }

      id = R.id.verifyModal;
      FrameLayout verifyModal = ViewBindings.findChildViewById(rootView, id);
      if (verifyModal == null) {
        break missingId;
      }

      id = R.id.verifyMsg;
      EditText verifyMsg = ViewBindings.findChildViewById(rootView, id);
      if (verifyMsg == null) {
        break missingId;
      }

      id = R.id.verifyOk;
      TextView verifyOk = ViewBindings.findChildViewById(rootView, id);
      if (verifyOk == null) {
        break missingId;
      }

      // vipWrap is the last lookup; getting past this check means all twenty-seven children were
      // resolved.
      id = R.id.vipWrap;
      LinearLayout vipWrap = ViewBindings.findChildViewById(rootView, id);
      if (vipWrap == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child lookup succeeds, so a wrong root
      // type surfaces as ClassCastException and never as the missing-ID error.
      return new ActivityFriendInfoV2Binding((ScrollView) rootView, avatar, avatarFirstChar,
          bannedCard, bannedReason, bannedTime, bio, btnBack, levelIconWrap, levelText, loading,
          mainActionBtn, menuBox, momentsCard, momentsPreview, niceBadgeSmall, nickname,
          officialBadge, remarkCancel, remarkInput, remarkModal, remarkOk, uid, verifyCancel,
          verifyModal, verifyMsg, verifyOk, vipWrap);
    }
    // getResourceName turns the stored integer into a readable package:type/entry name, ending in
    // id/remarkOk when that child is absent, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
