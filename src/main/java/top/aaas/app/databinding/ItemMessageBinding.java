/*
 * Binds the item_message layout: a LinearLayout root carrying mirrored left and right sets of
 * avatars, text bubbles, images and voice rows with their text, plus the leftContent and leftGroup
 * containers and rightGroup. inflate creates the tree and defers to bind, which resolves all
 * thirteen children by id before calling the private constructor. A single missing id stops the
 * whole bind with a NullPointerException, so the layout must contain every one of these views.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarLeft;

  @NonNull
  public final ImageView avatarRight;

  @NonNull
  public final TextView bubbleLeft;

  @NonNull
  public final TextView bubbleRight;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout leftContent;

  @NonNull
  public final LinearLayout leftGroup;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final LinearLayout voiceLeft;

  @NonNull
  public final TextView voiceLeftText;

  @NonNull
  public final LinearLayout voiceRight;

  @NonNull
  public final TextView voiceRightText;

  /**
   * Takes the root plus thirteen views in the order bind looks them up. It stores them without
   * checking and relies on the null checks in bind.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarLeft,
      @NonNull ImageView avatarRight, @NonNull TextView bubbleLeft, @NonNull TextView bubbleRight,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull LinearLayout leftContent, @NonNull LinearLayout leftGroup,
      @NonNull LinearLayout rightGroup, @NonNull LinearLayout voiceLeft,
      @NonNull TextView voiceLeftText, @NonNull LinearLayout voiceRight,
      @NonNull TextView voiceRightText) {
    this.rootView = rootView;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.bubbleLeft = bubbleLeft;
    this.bubbleRight = bubbleRight;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.leftContent = leftContent;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.voiceLeft = voiceLeft;
    this.voiceLeftText = voiceLeftText;
    this.voiceRight = voiceRight;
    this.voiceRightText = voiceRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false makes this call return the inflated root, while parent only
    // supplies layout parameters. The conditional addView below does the attaching, so a true flag
    // with a null parent throws.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path,
    // while id keeps the last value tried.
    missingId: {
      id = R.id.avatarLeft;
      ImageView avatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.avatarRight;
      ImageView avatarRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.bubbleLeft;
      TextView bubbleLeft = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLeft == null) {
        break missingId;
      }

      id = R.id.bubbleRight;
      TextView bubbleRight = ViewBindings.findChildViewById(rootView, id);
      if (bubbleRight == null) {
        break missingId;
      }

      id = R.id.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.leftContent;
      // The same generic lookup serves ImageView, TextView and LinearLayout, and the declared
      // local type decides the cast. A view of another class under one of these ids throws
      // ClassCastException here instead of reaching the error path.
      LinearLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.leftGroup;
      LinearLayout leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.rightGroup;
      LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.voiceLeft;
      LinearLayout voiceLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceLeft == null) {
        break missingId;
      }

      id = R.id.voiceLeftText;
      TextView voiceLeftText = ViewBindings.findChildViewById(rootView, id);
      if (voiceLeftText == null) {
        break missingId;
      }

      id = R.id.voiceRight;
      LinearLayout voiceRight = ViewBindings.findChildViewById(rootView, id);
      if (voiceRight == null) {
        break missingId;
      }

      id = R.id.voiceRightText;
      TextView voiceRightText = ViewBindings.findChildViewById(rootView, id);
      if (voiceRightText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast to LinearLayout matches the
      // return type of getRoot and fails if the layout root is a different class.
      return new ItemMessageBinding((LinearLayout) rootView, avatarLeft, avatarRight, bubbleLeft,
          bubbleRight, imageLeft, imageRight, leftContent, leftGroup, rightGroup, voiceLeft,
          voiceLeftText, voiceRight, voiceRightText);
    }
    // Worked case: if voiceRight is absent, the first eleven lookups have passed and id equals
    // R.id.voiceRight. voiceRightText is never searched, and the message names the voiceRight
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
