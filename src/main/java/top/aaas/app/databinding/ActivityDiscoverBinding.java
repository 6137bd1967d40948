/*
 * Gives typed access to the back button and five row containers of the activity_discover layout.
 * inflate produces the view tree and passes its root to bind. bind looks up each ID in turn and
 * returns a binding only when all six are found; otherwise it throws with the missing view's
 * resource name.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ActivityDiscoverBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout rowLevel;

  @NonNull
  public final LinearLayout rowMoments;

  @NonNull
  public final LinearLayout rowNice;

  @NonNull
  public final LinearLayout rowRank;

  @NonNull
  public final LinearLayout rowShop;

  /**
   * Private, so instances exist only via bind, once every lookup has returned non-null.
   */
  private ActivityDiscoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout rowLevel, @NonNull LinearLayout rowMoments,
      @NonNull LinearLayout rowNice, @NonNull LinearLayout rowRank, @NonNull LinearLayout rowShop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rowLevel = rowLevel;
    this.rowMoments = rowMoments;
    this.rowNice = rowNice;
    this.rowRank = rowRank;
    this.rowShop = rowShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the addView call below does not check it.
   */
  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root; attaching happens afterwards,
    // before bind runs.
    View root = inflater.inflate(R.layout.activity_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // A break exits this block with id holding the failing lookup, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rowLevel;
      LinearLayout rowLevel = ViewBindings.findChildViewById(rootView, id);
      if (rowLevel == null) {
        break missingId;
      }

      id = R.id.rowMoments;
      LinearLayout rowMoments = ViewBindings.findChildViewById(rootView, id);
      if (rowMoments == null) {
        break missingId;
      }

      id = R.id.rowNice;
      LinearLayout rowNice = ViewBindings.findChildViewById(rootView, id);
      if (rowNice == null) {
        break missingId;
      }

      id = R.id.rowRank;
      LinearLayout rowRank = ViewBindings.findChildViewById(rootView, id);
      if (rowRank == null) {
        break missingId;
      }

      id = R.id.rowShop;
      LinearLayout rowShop = ViewBindings.findChildViewById(rootView, id);
      if (rowShop == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires a LinearLayout at the
      // top of the layout.
      return new ActivityDiscoverBinding((LinearLayout) rootView, btnBack, rowLevel, rowMoments,
          rowNice, rowRank, rowShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
