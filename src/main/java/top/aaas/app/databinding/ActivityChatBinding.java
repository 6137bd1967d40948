/*
 * Binds the activity_chat layout, whose root is a FrameLayout, to typed fields. These fields mix
 * platform widgets with the app's CircleImageView, RotatingBadgeView and VipBadgeView. Both
 * inflate paths inflate the layout and delegate to bind. bind looks up every id in a fixed order,
 * then builds the instance through the private constructor. If any view is missing, it throws a
 * NullPointerException that names the resource instead. The finished binding is immutable, and
 * each field refers to one view for the binding's whole lifetime.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.RotatingBadgeView;
import top.aaas.app.ui.widget.VipBadgeView;

/**
 * Field types come from the assignments in bind, not from the shared id names. For example,
 * btnBack is a TextView here but an ImageView in ActivityAddFriendBinding, although both use the
 * same R.id.btnBack constant.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot exposes it with this
   * narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  /**
   * Declared as a plain View, so any widget class under this id passes bind without a cast
   * failure.
   */
  @NonNull
  public final View addMask;

  @NonNull
  public final LinearLayout addPop;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final CircleImageView headerAvatar;

  @NonNull
  public final TextView headerAvatarChar;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TextView holdVoiceBtn;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final EditText msgInput;

  /**
   * Both this field and officialBadge use the app's RotatingBadgeView; bind assigns each lookup to
   * that class.
   */
  @NonNull
  public final RotatingBadgeView niceBadgeSmall;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RotatingBadgeView officialBadge;

  @NonNull
  public final TextView popClear;

  @NonNull
  public final TextView popImg;

  @NonNull
  public final TextView uidDisplay;

  @NonNull
  public final VipBadgeView vipBadge;

  @NonNull
  public final ImageView voiceBtn;

  /**
   * Stores what bind found, without validating; a constructor call with null arguments from
   * elsewhere is impossible because the constructor is private.
   */
  private ActivityChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull View addMask, @NonNull LinearLayout addPop, @NonNull TextView btnBack,
      @NonNull RecyclerView chatList, @NonNull CircleImageView headerAvatar,
      @NonNull TextView headerAvatarChar, @NonNull LinearLayout headerBar,
      @NonNull TextView holdVoiceBtn, @NonNull LinearLayout inputBar, @NonNull TextView moreBtn,
      @NonNull EditText msgInput, @NonNull RotatingBadgeView niceBadgeSmall,
      @NonNull TextView nickname, @NonNull RotatingBadgeView officialBadge,
      @NonNull TextView popClear, @NonNull TextView popImg, @NonNull TextView uidDisplay,
      @NonNull VipBadgeView vipBadge, @NonNull ImageView voiceBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.addMask = addMask;
    this.addPop = addPop;
    this.btnBack = btnBack;
    this.chatList = chatList;
    this.headerAvatar = headerAvatar;
    this.headerAvatarChar = headerAvatarChar;
    this.headerBar = headerBar;
    this.holdVoiceBtn = holdVoiceBtn;
    this.inputBar = inputBar;
    this.moreBtn = moreBtn;
    this.msgInput = msgInput;
    this.niceBadgeSmall = niceBadgeSmall;
    this.nickname = nickname;
    this.officialBadge = officialBadge;
    this.popClear = popClear;
    this.popImg = popImg;
    this.uidDisplay = uidDisplay;
    this.vipBadge = vipBadge;
    this.voiceBtn = voiceBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView runs unguarded.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent, when given, only supplies layout
    // params, and the explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree that holds every id below and has a FrameLayout root.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Recording id before the lookup lets the code after the block report exactly which view was
      // absent. A view found with the wrong class throws ClassCastException at the assignment
      // rather than being reported as missing.
      id = R.id.addBtn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.addMask;
      View addMask = ViewBindings.findChildViewById(rootView, id);
      if (addMask == null) {
        break missingId;
      }

      id = R.id.addPop;
      LinearLayout addPop = ViewBindings.findChildViewById(rootView, id);
      if (addPop == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.headerAvatar;
      // A view under headerAvatar that is not a CircleImageView fails here with
      // ClassCastException, before the later ids are checked.
      CircleImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.headerAvatarChar;
      TextView headerAvatarChar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatarChar == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.holdVoiceBtn;
      TextView holdVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (holdVoiceBtn == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.msgInput;
      EditText msgInput = ViewBindings.findChildViewById(rootView, id);
      if (msgInput == null) {
        break missingId;
      }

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
      RotatingBadgeView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.popClear;
      TextView popClear = ViewBindings.findChildViewById(rootView, id);
      if (popClear == null) {
        break missingId;
      }

      id = R.id.popImg;
      TextView popImg = ViewBindings.findChildViewById(rootView, id);
      if (popImg == null) {
        break missingId;
      }

      id = R.id.uidDisplay;
      TextView uidDisplay = ViewBindings.findChildViewById(rootView, id);
      if (uidDisplay == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      VipBadgeView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.voiceBtn;
      ImageView voiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceBtn == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after every lookup has succeeded, so a root of another
      // class surfaces as ClassCastException rather than as a missing id.
      return new ActivityChatBinding((FrameLayout) rootView, addBtn, addMask, addPop, btnBack,
          chatList, headerAvatar, headerAvatarChar, headerBar, holdVoiceBtn, inputBar, moreBtn,
          msgInput, niceBadgeSmall, nickname, officialBadge, popClear, popImg, uidDisplay, vipBadge,
          voiceBtn);
    }
    // Reached only by a break, with id holding the first absent view in lookup order. For example,
    // a missing vipBadge produces the message "Missing required view with ID:
    // top.aaas.app:id/vipBadge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
