/*
 * Holds typed references to the views of the activity_chat_v3 layout so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or from bind on a view tree that is already inflated. bind looks up each of the
 * twenty child IDs in turn. It passes them to the private constructor only when all are found and
 * otherwise throws, so a returned binding never holds a null view. All fields are final, so the
 * references stay fixed for the binding's lifetime.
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

public final class ActivityChatV3Binding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to FrameLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from the view that bind found
   * under the ID of the same name.
   */
  @NonNull
  public final FrameLayout addOverlay;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnHoldVoice;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CircleImageView headerAvatar;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final TextView muteAllBanner;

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
  public final TextView recordingHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final VipBadgeView vipBadgeHeader;

  /**
   * Private, so the only way to build a binding is through bind, after every argument has passed
   * its null check.
   */
  private ActivityChatV3Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout addOverlay,
      @NonNull ImageView btnAdd, @NonNull TextView btnBack, @NonNull TextView btnHoldVoice,
      @NonNull TextView btnMore, @NonNull ImageView btnVoice, @NonNull EditText etMessage,
      @NonNull LinearLayout header, @NonNull CircleImageView headerAvatar,
      @NonNull LinearLayout inputBar, @NonNull TextView muteAllBanner,
      @NonNull RotatingBadgeView niceBadgeSmall, @NonNull TextView nickname,
      @NonNull RotatingBadgeView officialBadge, @NonNull TextView popClear,
      @NonNull TextView popImg, @NonNull TextView recordingHint, @NonNull RecyclerView recyclerView,
      @NonNull TextView uidText, @NonNull VipBadgeView vipBadgeHeader) {
    this.rootView = rootView;
    this.addOverlay = addOverlay;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnHoldVoice = btnHoldVoice;
    this.btnMore = btnMore;
    this.btnVoice = btnVoice;
    this.etMessage = etMessage;
    this.header = header;
    this.headerAvatar = headerAvatar;
    this.inputBar = inputBar;
    this.muteAllBanner = muteAllBanner;
    this.niceBadgeSmall = niceBadgeSmall;
    this.nickname = nickname;
    this.officialBadge = officialBadge;
    this.popClear = popClear;
    this.popImg = popImg;
    this.recordingHint = recordingHint;
    this.recyclerView = recyclerView;
    this.uidText = uidText;
    this.vipBadgeHeader = vipBadgeHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityChatV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityChatV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can build layout params from
    // it without adding the view; adding it separately keeps the returned value equal to the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_chat_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatV3Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails, the block is left with id still naming
    // that view, which the error message then reports.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the exception, so
    // the method either returns a complete binding or throws.
    missingId: {
      id = R.id.addOverlay;
      // findChildViewById searches below rootView; a null means the tree has no view with this ID.
      FrameLayout addOverlay = ViewBindings.findChildViewById(rootView, id);
      if (addOverlay == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure; if addOverlay is found but
      // btnAdd is not, id equals R.id.btnAdd at the break and only btnAdd is named.
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHoldVoice;
      TextView btnHoldVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnHoldVoice == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerAvatar;
      CircleImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.muteAllBanner;
      TextView muteAllBanner = ViewBindings.findChildViewById(rootView, id);
      if (muteAllBanner == null) {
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

      id = R.id.recordingHint;
      TextView recordingHint = ViewBindings.findChildViewById(rootView, id);
      if (recordingHint == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.vipBadgeHeader;
      VipBadgeView vipBadgeHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipBadgeHeader == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a FrameLayout; every other argument has
      // passed its null check above.
      return new ActivityChatV3Binding((FrameLayout) rootView, addOverlay, btnAdd, btnBack,
          btnHoldVoice, btnMore, btnVoice, etMessage, header, headerAvatar, inputBar, muteAllBanner,
          niceBadgeSmall, nickname, officialBadge, popClear, popImg, recordingHint, recyclerView,
          uidText, vipBadgeHeader);
    }
    // getResourceName turns the numeric ID into its resource name, so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
