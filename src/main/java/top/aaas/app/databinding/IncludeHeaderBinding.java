/*
 * Binds the header layout, a LinearLayout with a left slot, a right slot and a title, to typed
 * fields. inflate creates the view, and both inflate methods hand it to bind. bind casts the root,
 * then looks up five children in a fixed order. The first child that is absent stops the search
 * and is reported by its resource name. Each slot is a FrameLayout holding an ImageView, and the
 * slot and its icon are separate fields, so both stay reachable.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final FrameLayout headerLeft;

  @NonNull
  public final ImageView headerLeftIcon;

  @NonNull
  public final FrameLayout headerRight;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final TextView headerTitle;

  private IncludeHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull FrameLayout headerLeft, @NonNull ImageView headerLeftIcon,
      @NonNull FrameLayout headerRight, @NonNull ImageView headerRightIcon,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerLeft = headerLeft;
    this.headerLeftIcon = headerLeftIcon;
    this.headerRight = headerRight;
    this.headerRightIcon = headerRightIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView, so bind always
    // receives the inflated root. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.include_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    LinearLayout header = (LinearLayout) rootView;

    int id;
    // Example: if headerLeft and headerLeftIcon are found but headerRight is absent, id still
    // holds R.id.headerRight when the break fires. The message then reads "Missing required view
    // with ID: " followed by a name like package:id/headerRight. headerRightIcon and headerTitle
    // are never searched.
    missingId: {
      id = R.id.headerLeft;
      FrameLayout headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.headerLeftIcon;
      ImageView headerLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = R.id.headerRight;
      FrameLayout headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.headerRightIcon;
      ImageView headerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRightIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Four of the arguments after the root share the FrameLayout or ImageView types. Swapping
      // two of them would compile, so the order must match the constructor's parameter list.
      return new IncludeHeaderBinding((LinearLayout) rootView, header, headerLeft, headerLeftIcon,
          headerRight, headerRightIcon, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
