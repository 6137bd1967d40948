/*
 * Binds the item_session layout, whose root is a ConstraintLayout, to eight required child views.
 * inflate creates the tree and passes its root to bind. bind resolves each id beneath that root
 * and constructs the binding only when all are present, so no public field is null. A root of any
 * other class fails the cast in bind.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain ImageView, so any ImageView subclass carrying this id binds.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarWrap;

  /**
   * Declared as View, so whatever widget holds this id binds; callers must cast to use anything
   * beyond View methods.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unread;

  private ItemSessionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarWrap, @NonNull View badge, @NonNull View divider,
      @NonNull TextView lastMsg, @NonNull TextView name, @NonNull TextView time,
      @NonNull TextView unread) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarWrap = avatarWrap;
    this.badge = badge;
    this.divider = divider;
    this.lastMsg = lastMsg;
    this.name = name;
    this.time = time;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value on the layout root; with true, inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    // attachToParent true needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarWrap;
      FrameLayout avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.badge;
      // Beyond View there is no class check, so only a missing id can stop binding at this step.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unread;
      TextView unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The four TextView arguments share a type, so
      // the compiler does not check their order against the constructor.
      return new ItemSessionBinding((ConstraintLayout) rootView, avatar, avatarWrap, badge, divider,
          lastMsg, name, time, unread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
