/*
 * Binds the views of the activity_moment_publish layout to typed fields. inflate creates the
 * layout and passes its root to bind, which looks up eight required children in order and throws
 * with the first missing ID's resource name. The RadioGroup and its three RadioButtons are each
 * looked up by their own ID.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityMomentPublishBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout with a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout imgGrid;

  @NonNull
  public final RadioButton rbFriends;

  @NonNull
  public final RadioButton rbPrivate;

  @NonNull
  public final RadioButton rbPublic;

  /**
   * Looked up separately from its buttons; this binding does not check that the three RadioButtons
   * are inside this group.
   */
  @NonNull
  public final RadioGroup rgVisibility;

  /**
   * Private and called only from bind, in the same argument order, after every view was found.
   */
  private ActivityMomentPublishBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etContent, @NonNull LinearLayout imgGrid,
      @NonNull RadioButton rbFriends, @NonNull RadioButton rbPrivate,
      @NonNull RadioButton rbPublic, @NonNull RadioGroup rgVisibility) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.imgGrid = imgGrid;
    this.rbFriends = rbFriends;
    this.rbPrivate = rbPrivate;
    this.rbPublic = rbPublic;
    this.rgVisibility = rgVisibility;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityMomentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root view; parent, when given, still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_moment_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each ID below rootView in the order shown, and stops at the first absent one. A view
   * of the wrong class causes a ClassCastException at assignment instead of the missing-ID
   * exception.
   */
  @NonNull
  public static ActivityMomentPublishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.imgGrid;
      LinearLayout imgGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid == null) {
        break missingId;
      }

      id = R.id.rbFriends;
      RadioButton rbFriends = ViewBindings.findChildViewById(rootView, id);
      if (rbFriends == null) {
        break missingId;
      }

      id = R.id.rbPrivate;
      RadioButton rbPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rbPrivate == null) {
        break missingId;
      }

      id = R.id.rbPublic;
      RadioButton rbPublic = ViewBindings.findChildViewById(rootView, id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.rgVisibility;
      RadioGroup rgVisibility = ViewBindings.findChildViewById(rootView, id);
      if (rgVisibility == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned a view, so every field is non-null.
      return new ActivityMomentPublishBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          etContent, imgGrid, rbFriends, rbPrivate, rbPublic, rgVisibility);
    }
    // Example: a layout without rgVisibility passes the seven earlier lookups, then fails with a
    // message naming R.id.rgVisibility.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
