/*
 * Maps the activity_create_group_v3 layout onto six final view fields and its LinearLayout root.
 * Callers get an instance from inflate, which inflates and then calls bind, or from bind on an
 * existing view. bind either returns with every view found or throws, naming the first one that is
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityCreateGroupV3Binding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatarHint;

  @NonNull
  public final FrameLayout avatarWrap;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView groupAvatar;

  @NonNull
  public final EditText groupNameInput;

  /**
   * All seven references come from bind, and none is null when this runs.
   */
  private ActivityCreateGroupV3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView avatarHint, @NonNull FrameLayout avatarWrap, @NonNull TextView btnBack,
      @NonNull TextView btnDone, @NonNull ImageView groupAvatar,
      @NonNull EditText groupNameInput) {
    this.rootView = rootView;
    this.avatarHint = avatarHint;
    this.avatarWrap = avatarWrap;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.groupAvatar = groupAvatar;
    this.groupNameInput = groupNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is acceptable only with attachToParent false; otherwise parent.addView is called
   * on null.
   */
  @NonNull
  public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_group_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupV3Binding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so that a failure can be reported by name after leaving the
    // block.
    int id;
    missingId: {
      // Lookups go in declaration order and stop at the first view not found, so only that one is
      // reported even if later ones are also absent.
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

      id = R.id.groupAvatar;
      ImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupNameInput;
      EditText groupNameInput = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInput == null) {
        break missingId;
      }

      return new ActivityCreateGroupV3Binding((LinearLayout) rootView, avatarHint, avatarWrap,
          btnBack, btnDone, groupAvatar, groupNameInput);
    }
    // getResourceName converts the numeric id into its resource name; for example, if avatarWrap
    // is absent, id is R.id.avatarWrap here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
