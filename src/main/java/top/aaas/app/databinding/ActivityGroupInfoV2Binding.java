/*
 * Binds the views of the activity_group_info_v2 layout to typed, final fields so callers can reach
 * every named child without their own lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each required id in a fixed alphabetical order and calls the private
 * constructor only once all of them are found, so an instance exists only for a complete tree. The
 * root must be a FrameLayout, and getRoot hands it back to the caller. The object holds nothing
 * but these references and keeps no other state.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, and each inflate overload
 * ends in bind. A caller that holds an instance therefore has all fields already filled.
 */
public final class ActivityGroupInfoV2Binding implements ViewBinding {
  /**
   * Private root of the bound tree, reachable only through getRoot. It is the same View object
   * that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field below is final and set once in the constructor. bind throws before
   * construction if any lookup returns null, so each field is non-null for the life of the
   * instance.
   */
  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionKick;

  @NonNull
  public final TextView actionMute;

  @NonNull
  public final TextView actionSetRole;

  @NonNull
  public final TextView actionTransfer;

  @NonNull
  public final TextView applyCancel;

  @NonNull
  public final FrameLayout applyModal;

  @NonNull
  public final EditText applyMsg;

  @NonNull
  public final TextView applyOk;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackMember;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView descCancel;

  @NonNull
  public final LinearLayout descItem;

  @NonNull
  public final FrameLayout descModal;

  @NonNull
  public final TextView descOk;

  @NonNull
  public final TextView descToggle;

  /**
   * Typed as the app's own widget class rather than a platform view. bind assigns the lookup
   * result to this type, so a view with this id of another class fails there with a
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView groupAvatar;

  @NonNull
  public final TextView groupAvatarChar;

  @NonNull
  public final FrameLayout groupAvatarWrap;

  @NonNull
  public final TextView groupDescText;

  @NonNull
  public final TextView groupId;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView mainActionBtn;

  @NonNull
  public final TextView memberActionName;

  @NonNull
  public final FrameLayout memberActionSheet;

  @NonNull
  public final TextView memberCount;

  /**
   * This class sets no adapter or layout manager on the RecyclerView. The caller has to attach
   * both before any rows can appear.
   */
  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final EditText newDesc;

  @NonNull
  public final EditText newGroupName;

  @NonNull
  public final EditText newNotice;

  @NonNull
  public final TextView noticeCancel;

  @NonNull
  public final FrameLayout noticeModal;

  @NonNull
  public final TextView noticeOk;

  @NonNull
  public final TextView renameCancel;

  @NonNull
  public final FrameLayout renameModal;

  @NonNull
  public final TextView renameOk;

  @NonNull
  public final TextView transferCancel;

  @NonNull
  public final LinearLayout transferMemberBox;

  @NonNull
  public final FrameLayout transferModal;

  @NonNull
  public final ScrollView viewGroupInfo;

  @NonNull
  public final LinearLayout viewMemberList;

  /**
   * Plain field assignment in parameter order, with no checks of its own. Non-null arguments are
   * guaranteed only because bind calls it after every lookup has succeeded.
   */
  private ActivityGroupInfoV2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView actionCancel, @NonNull TextView actionKick, @NonNull TextView actionMute,
      @NonNull TextView actionSetRole, @NonNull TextView actionTransfer,
      @NonNull TextView applyCancel, @NonNull FrameLayout applyModal, @NonNull EditText applyMsg,
      @NonNull TextView applyOk, @NonNull ImageView btnBack, @NonNull ImageView btnBackMember,
      @NonNull TextView createTime, @NonNull TextView descCancel, @NonNull LinearLayout descItem,
      @NonNull FrameLayout descModal, @NonNull TextView descOk, @NonNull TextView descToggle,
      @NonNull CircleImageView groupAvatar, @NonNull TextView groupAvatarChar,
      @NonNull FrameLayout groupAvatarWrap, @NonNull TextView groupDescText,
      @NonNull TextView groupId, @NonNull TextView groupName, @NonNull TextView mainActionBtn,
      @NonNull TextView memberActionName, @NonNull FrameLayout memberActionSheet,
      @NonNull TextView memberCount, @NonNull RecyclerView memberList,
      @NonNull LinearLayout menuBox, @NonNull EditText newDesc, @NonNull EditText newGroupName,
      @NonNull EditText newNotice, @NonNull TextView noticeCancel,
      @NonNull FrameLayout noticeModal, @NonNull TextView noticeOk,
      @NonNull TextView renameCancel, @NonNull FrameLayout renameModal, @NonNull TextView renameOk,
      @NonNull TextView transferCancel, @NonNull LinearLayout transferMemberBox,
      @NonNull FrameLayout transferModal, @NonNull ScrollView viewGroupInfo,
      @NonNull LinearLayout viewMemberList) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionKick = actionKick;
    this.actionMute = actionMute;
    this.actionSetRole = actionSetRole;
    this.actionTransfer = actionTransfer;
    this.applyCancel = applyCancel;
    this.applyModal = applyModal;
    this.applyMsg = applyMsg;
    this.applyOk = applyOk;
    this.btnBack = btnBack;
    this.btnBackMember = btnBackMember;
    this.createTime = createTime;
    this.descCancel = descCancel;
    this.descItem = descItem;
    this.descModal = descModal;
    this.descOk = descOk;
    this.descToggle = descToggle;
    this.groupAvatar = groupAvatar;
    this.groupAvatarChar = groupAvatarChar;
    this.groupAvatarWrap = groupAvatarWrap;
    this.groupDescText = groupDescText;
    this.groupId = groupId;
    this.groupName = groupName;
    this.mainActionBtn = mainActionBtn;
    this.memberActionName = memberActionName;
    this.memberActionSheet = memberActionSheet;
    this.memberCount = memberCount;
    this.memberList = memberList;
    this.menuBox = menuBox;
    this.newDesc = newDesc;
    this.newGroupName = newGroupName;
    this.newNotice = newNotice;
    this.noticeCancel = noticeCancel;
    this.noticeModal = noticeModal;
    this.noticeOk = noticeOk;
    this.renameCancel = renameCancel;
    this.renameModal = renameModal;
    this.renameOk = renameOk;
    this.transferCancel = transferCancel;
    this.transferMemberBox = transferMemberBox;
    this.transferModal = transferModal;
    this.viewGroupInfo = viewGroupInfo;
    this.viewMemberList = viewMemberList;
  }

  /**
   * Returns the FrameLayout root that was stored in the constructor, with its narrowed type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: inflates with no parent and does not attach. The root's layout params are
   * therefore not resolved against any container.
   */
  @NonNull
  public static ActivityGroupInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView directly. With attachToParent false, parent may be null and is only used during
   * inflation.
   */
  @NonNull
  public static ActivityGroupInfoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach. Passing
    // parent still lets LayoutInflater build layout params for the root from that container, and
    // the returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_group_info_v2, parent, false);
    // Attaching is done by hand after inflation, so that root, not parent, is what bind receives.
    // Inflating with attachToRoot true would have returned the parent instead, and bind would then
    // look for children in the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required id before any instance exists. If a view is missing, the caller
    // gets an exception here and no half-filled binding.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, as long as its root is a
   * FrameLayout holding every required id. Each lookup sets id first and then searches rootView's
   * descendants. On the first null result it breaks out to the error path, so one call reports at
   * most one missing view. Example: if both descOk and renameOk are absent, the message names
   * descOk, because the checks run in alphabetical order and descOk is reached first.
   */
  @NonNull
  public static ActivityGroupInfoV2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Inside the labeled block the code exits only by returning a new instance or by breaking out.
    // Code after the block therefore runs only for a missing view, and id then still holds that
    // view's id.
    missingId: {
      // id is assigned before the lookup rather than inlined in the call, because the error path
      // after the block reads it to name the missing view.
      id = R.id.actionCancel;
      // The lookup's generic result is cast to the variable's type on assignment. A view with a
      // matching id but a different class fails here with a ClassCastException, not with the
      // missing-view error.
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.actionKick;
      TextView actionKick = ViewBindings.findChildViewById(rootView, id);
      if (actionKick == null) {
        break missingId;
      }

      id = R.id.actionMute;
      TextView actionMute = ViewBindings.findChildViewById(rootView, id);
      if (actionMute == null) {
        break missingId;
      }

      id = R.id.actionSetRole;
      TextView actionSetRole = ViewBindings.findChildViewById(rootView, id);
      if (actionSetRole == null) {
        break missingId;
      }

      id = R.id.actionTransfer;
      TextView actionTransfer = ViewBindings.findChildViewById(rootView, id);
      if (actionTransfer == null) {
        break missingId;
      }

      id = R.id.applyCancel;
      TextView applyCancel = ViewBindings.findChildViewById(rootView, id);
      if (applyCancel == null) {
        break missingId;
      }

      id = R.id.applyModal;
      FrameLayout applyModal = ViewBindings.findChildViewById(rootView, id);
      if (applyModal == null) {
        break missingId;
      }

      id = R.id.applyMsg;
      EditText applyMsg = ViewBindings.findChildViewById(rootView, id);
      if (applyMsg == null) {
        break missingId;
      }

      id = R.id.applyOk;
      TextView applyOk = ViewBindings.findChildViewById(rootView, id);
      if (applyOk == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackMember;
      ImageView btnBackMember = ViewBindings.findChildViewById(rootView, id);
      if (btnBackMember == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.descCancel;
      TextView descCancel = ViewBindings.findChildViewById(rootView, id);
      if (descCancel == null) {
        break missingId;
      }

      id = R.id.descItem;
      LinearLayout descItem = ViewBindings.findChildViewById(rootView, id);
      if (descItem == null) {
        break missingId;
      }

      id = R.id.descModal;
      FrameLayout descModal = ViewBindings.findChildViewById(rootView, id);
      if (descModal == null) {
        break missingId;
      }

      id = R.id.descOk;
      TextView descOk = ViewBindings.findChildViewById(rootView, id);
      if (descOk == null) {
        break missingId;
      }

      id = R.id.descToggle;
      TextView descToggle = ViewBindings.findChildViewById(rootView, id);
      if (descToggle == null) {
        break missingId;
      }

      id = R.id.groupAvatar;
      CircleImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupAvatarChar;
      TextView groupAvatarChar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarChar == null) {
        break missingId;
      }

      id = R.id.groupAvatarWrap;
      FrameLayout groupAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarWrap == null) {
        break missingId;
      }

      id = R.id.groupDescText;
      TextView groupDescText = ViewBindings.findChildViewById(rootView, id);
      if (groupDescText == null) {
        break missingId;
      }

      id = R.id.groupId;
      TextView groupId = ViewBindings.findChildViewById(rootView, id);
      if (groupId == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.mainActionBtn;
      TextView mainActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainActionBtn == null) {
        break missingId;
      }

      id = R.id.memberActionName;
      TextView memberActionName = ViewBindings.findChildViewById(rootView, id);
      if (memberActionName == null) {
        break missingId;
      }

      id = R.id.memberActionSheet;
      FrameLayout memberActionSheet = ViewBindings.findChildViewById(rootView, id);
      if (memberActionSheet == null) {
        break missingId;
      }

      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.menuBox;
      LinearLayout menuBox = ViewBindings.findChildViewById(rootView, id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.newDesc;
      EditText newDesc = ViewBindings.findChildViewById(rootView, id);
      if (newDesc == null) {
        break missingId;
      }

      id = R.id.newGroupName;
      EditText newGroupName = ViewBindings.findChildViewById(rootView, id);
      if (newGroupName == null) {
        break missingId;
      }

      id = R.id.newNotice;
      EditText newNotice = ViewBindings.findChildViewById(rootView, id);
      if (newNotice == null) {
        break missingId;
      }

      id = R.id.noticeCancel;
      TextView noticeCancel = ViewBindings.findChildViewById(rootView, id);
      if (noticeCancel == null) {
        break missingId;
      }

      id = R.id.noticeModal;
      FrameLayout noticeModal = ViewBindings.findChildViewById(rootView, id);
      if (noticeModal == null) {
        break missingId;
      }

      id = R.id.noticeOk;
      TextView noticeOk = ViewBindings.findChildViewById(rootView, id);
      if (noticeOk == null) {
        break missingId;
      }

      id = R.id.renameCancel;
      TextView renameCancel = ViewBindings.findChildViewById(rootView, id);
      if (renameCancel == null) {
        break missingId;
      }

      id = R.id.renameModal;
      FrameLayout renameModal = ViewBindings.findChildViewById(rootView, id);
      if (renameModal == null) {
        break missingId;
      }

      id = R.id.renameOk;
      TextView renameOk = ViewBindings.findChildViewById(rootView, id);
      if (renameOk == null) {
        break missingId;
      }

      id = R.id.transferCancel;
      TextView transferCancel = ViewBindings.findChildViewById(rootView, id);
      if (transferCancel == null) {
        break missingId;
      }

      id = R.id.transferMemberBox;
      LinearLayout transferMemberBox = ViewBindings.findChildViewById(rootView, id);
      if (transferMemberBox == null) {
        break missingId;
      }

      id = R.id.transferModal;
      FrameLayout transferModal = ViewBindings.findChildViewById(rootView, id);
      if (transferModal == null) {
        break missingId;
      }

      id = R.id.viewGroupInfo;
      ScrollView viewGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupInfo == null) {
        break missingId;
      }

      id = R.id.viewMemberList;
      LinearLayout viewMemberList = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberList == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. The cast to FrameLayout comes last, so a root of
      // another type raises a ClassCastException only when every child view was present.
      return new ActivityGroupInfoV2Binding((FrameLayout) rootView, actionCancel, actionKick,
          actionMute, actionSetRole, actionTransfer, applyCancel, applyModal, applyMsg, applyOk,
          btnBack, btnBackMember, createTime, descCancel, descItem, descModal, descOk, descToggle,
          groupAvatar, groupAvatarChar, groupAvatarWrap, groupDescText, groupId, groupName,
          mainActionBtn, memberActionName, memberActionSheet, memberCount, memberList, menuBox,
          newDesc, newGroupName, newNotice, noticeCancel, noticeModal, noticeOk, renameCancel,
          renameModal, renameOk, transferCancel, transferMemberBox, transferModal, viewGroupInfo,
          viewMemberList);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. The
    // message is thus readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name, not as a
    // null result. Callers therefore never see a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
