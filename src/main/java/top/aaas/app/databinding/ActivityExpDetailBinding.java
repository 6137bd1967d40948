/*
 * Wraps the activity_exp_detail layout so callers reach its back control, buy button, content and
 * footer through typed fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, which resolves all four children by ID and throws if any is absent.
 * bind can also be called directly on a tree inflated elsewhere, as long as its root is a
 * LinearLayout.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityExpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout footer;

  private ActivityExpDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull Button buyBtn, @NonNull LinearLayout content, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buyBtn = buyBtn;
    this.content = content;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters; attaching
    // happens separately below, which means a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_exp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before the lookup, so breaking out leaves id holding the first
    // missing child in the order btnBack, buyBtn, content, footer.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ActivityExpDetailBinding((LinearLayout) rootView, btnBack, buyBtn, content,
          footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
