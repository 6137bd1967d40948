/*
 * Binds the views of the activity_moment_detail layout to typed fields. inflate creates the layout
 * and hands its root to bind, or bind can be called on a view already inflated from that layout.
 * bind looks up ten required children in a fixed order, throws on the first one that is missing,
 * and otherwise builds the binding through the private constructor.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityMomentDetailBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so a layout whose root is another class fails with
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout commentBar;

  /**
   * Typed as EditText, so the view under the ID commentInput must be an EditText or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView commentSend;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final FrameLayout likeBtnBar;

  @NonNull
  public final TextView likeBtnIcon;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private and called only from bind once every lookup has succeeded; arguments follow the order
   * used there.
   */
  private ActivityMomentDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout commentBar, @NonNull EditText commentInput,
      @NonNull TextView commentSend, @NonNull FrameLayout detailContainer,
      @NonNull LinearLayout headerBar, @NonNull FrameLayout likeBtnBar,
      @NonNull TextView likeBtnIcon, @NonNull ScrollView scroll, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.commentBar = commentBar;
    this.commentInput = commentInput;
    this.commentSend = commentSend;
    this.detailContainer = detailContainer;
    this.headerBar = headerBar;
    this.likeBtnBar = likeBtnBar;
    this.likeBtnIcon = likeBtnIcon;
    this.scroll = scroll;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; parent, when given, still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_moment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views below rootView for each required ID. If several IDs are missing, only the
   * first in the order below is reported.
   */
  @NonNull
  public static ActivityMomentDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception code after the block knows which ID failed.
    int id;
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.commentBar;
      LinearLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentSend;
      TextView commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.likeBtnBar;
      FrameLayout likeBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (likeBtnBar == null) {
        break missingId;
      }

      id = R.id.likeBtnIcon;
      TextView likeBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeBtnIcon == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new ActivityMomentDetailBinding((FrameLayout) rootView, btnBack, commentBar,
          commentInput, commentSend, detailContainer, headerBar, likeBtnBar, likeBtnIcon, scroll,
          tvStatus);
    }
    // Example: a layout without tvStatus passes the nine earlier lookups and then fails with a
    // message naming R.id.tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
