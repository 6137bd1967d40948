/*
 * Binds the eleven named child views of the activity_edit_profile layout, plus its LinearLayout
 * root, to final fields. inflate turns the layout into a view tree, optionally adds it to a
 * parent, and then calls bind. bind searches for each ID in order and constructs the binding only
 * after all are found. If any is absent, it throws a NullPointerException whose message gives that
 * view's resource name, so no field is ever null on a returned binding.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's top view must be a LinearLayout for the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatarHint;

  @NonNull
  public final FrameLayout avatarWrap;

  @NonNull
  public final TextView bioCounter;

  @NonNull
  public final EditText bioInput;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final Button emailBtn;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nicknameCounter;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final CircleImageView userAvatar;

  /**
   * Only bind calls this, passing eleven views that have each passed a null check.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView avatarHint,
      @NonNull FrameLayout avatarWrap, @NonNull TextView bioCounter, @NonNull EditText bioInput,
      @NonNull TextView btnBack, @NonNull TextView btnDone, @NonNull Button emailBtn,
      @NonNull TextView emailText, @NonNull TextView nicknameCounter,
      @NonNull EditText nicknameInput, @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.avatarHint = avatarHint;
    this.avatarWrap = avatarWrap;
    this.bioCounter = bioCounter;
    this.bioInput = bioInput;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.emailBtn = emailBtn;
    this.emailText = emailText;
    this.nicknameCounter = nicknameCounter;
    this.nicknameInput = nicknameInput;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so no layout params come from a container.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; when attachToParent is true, the
    // root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.avatarHint;
      TextView avatarHint = ViewBindings.findChildViewById(rootView, id);
      if (avatarHint == null) {
        break missingId;
      }

      id = R.id.avatarWrap;
      FrameLayout avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.bioCounter;
      TextView bioCounter = ViewBindings.findChildViewById(rootView, id);
      if (bioCounter == null) {
        break missingId;
      }

      id = R.id.bioInput;
      EditText bioInput = ViewBindings.findChildViewById(rootView, id);
      if (bioInput == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.emailBtn;
      // emailBtn is looked up as a Button; the view under that ID must be a Button or a subclass
      // for the assignment to succeed.
      Button emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.nicknameCounter;
      TextView nicknameCounter = ViewBindings.findChildViewById(rootView, id);
      if (nicknameCounter == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // All eleven lookups succeeded; for example, if userAvatar had been absent, id would be
      // R.id.userAvatar and the method would throw instead of reaching here.
      return new ActivityEditProfileBinding((LinearLayout) rootView, avatarHint, avatarWrap,
          bioCounter, bioInput, btnBack, btnDone, emailBtn, emailText, nicknameCounter,
          nicknameInput, userAvatar);
    }
    // getResourceName maps the integer id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
