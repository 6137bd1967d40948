/*
 * Binds the activity_chat_v2 layout, whose root is a LinearLayout, to typed fields built only from
 * platform widgets and RecyclerView. The inflate overloads inflate that layout and pass the root
 * to bind. bind resolves each id in sequence and calls the private constructor only when all are
 * present and of the expected classes. The result is immutable: each field holds one view
 * reference from construction on. This binding shares several id names with ActivityChatBinding,
 * yet its field types differ, so code written against one binding cannot use the other without
 * changes.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * niceBadgeSmall and officialBadge are FrameLayouts here, and headerAvatar is a plain ImageView.
 * The same names in ActivityChatBinding are RotatingBadgeView and CircleImageView, so these fields
 * do not offer those classes' methods.
 */
public final class ActivityChatV2Binding implements ViewBinding {
  /**
   * Typed LinearLayout, because bind casts the root to that class; getRoot returns it with the
   * same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addOverlay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnHoldVoice;

  @NonNull
  public final ImageView btnImg;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerAvatar;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final FrameLayout niceBadgeSmall;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final FrameLayout officialBadge;

  @NonNull
  public final TextView popClear;

  @NonNull
  public final TextView popImg;

  @NonNull
  public final TextView recordingHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uid;

  /**
   * Copies the views bind resolved and does no checks of its own; being private, it is reachable
   * only through bind.
   */
  private ActivityChatV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout addOverlay,
      @NonNull ImageView btnBack, @NonNull Button btnHoldVoice, @NonNull ImageView btnImg,
      @NonNull ImageView btnMore, @NonNull Button btnSend, @NonNull ImageView btnVoice,
      @NonNull EditText etMessage, @NonNull LinearLayout header,
      @NonNull ImageView headerAvatar, @NonNull LinearLayout inputBar,
      @NonNull FrameLayout niceBadgeSmall, @NonNull TextView nickname,
      @NonNull FrameLayout officialBadge, @NonNull TextView popClear, @NonNull TextView popImg,
      @NonNull TextView recordingHint, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull TextView uid) {
    this.rootView = rootView;
    this.addOverlay = addOverlay;
    this.btnBack = btnBack;
    this.btnHoldVoice = btnHoldVoice;
    this.btnImg = btnImg;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnVoice = btnVoice;
    this.etMessage = etMessage;
    this.header = header;
    this.headerAvatar = headerAvatar;
    this.inputBar = inputBar;
    this.niceBadgeSmall = niceBadgeSmall;
    this.nickname = nickname;
    this.officialBadge = officialBadge;
    this.popClear = popClear;
    this.popImg = popImg;
    this.recordingHint = recordingHint;
    this.recyclerView = recyclerView;
    this.title = title;
    this.uid = uid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent throws a NullPointerException at the
   * addView call.
   */
  @NonNull
  public static ActivityChatV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a non-null parent only shapes the root's layout
    // params, and addView below attaches on request.
    View root = inflater.inflate(R.layout.activity_chat_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any inflated tree can be bound here if it holds every id below under a LinearLayout root.
   */
  @NonNull
  public static ActivityChatV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break. A found view
      // of the wrong class throws ClassCastException at the typed assignment instead.
      id = R.id.addOverlay;
      FrameLayout addOverlay = ViewBindings.findChildViewById(rootView, id);
      if (addOverlay == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // btnHoldVoice and btnSend are assigned to Button, so under these ids the layout must supply
      // a Button or a subclass of it.
      id = R.id.btnHoldVoice;
      Button btnHoldVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnHoldVoice == null) {
        break missingId;
      }

      id = R.id.btnImg;
      ImageView btnImg = ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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
      ImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.niceBadgeSmall;
      FrameLayout niceBadgeSmall = ViewBindings.findChildViewById(rootView, id);
      if (niceBadgeSmall == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      FrameLayout officialBadge = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // The root cast runs only after all lookups have passed, so a non-LinearLayout root raises
      // ClassCastException here rather than a missing-view error.
      return new ActivityChatV2Binding((LinearLayout) rootView, addOverlay, btnBack, btnHoldVoice,
          btnImg, btnMore, btnSend, btnVoice, etMessage, header, headerAvatar, inputBar,
          niceBadgeSmall, nickname, officialBadge, popClear, popImg, recordingHint, recyclerView,
          title, uid);
    }
    // Reached only via break, with id still holding the first missing view in lookup order. For
    // example, a missing recordingHint gives "Missing required view with ID:
    // top.aaas.app:id/recordingHint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
