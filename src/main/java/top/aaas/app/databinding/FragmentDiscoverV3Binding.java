/*
 * Binds the ScrollView-rooted layout R.layout.fragment_discover_v3 and exposes four LinearLayout
 * rows as typed fields. The inflate overloads create the tree and forward it to bind. Bind must
 * find all four rows before the private constructor runs, so a returned binding never holds a null
 * row.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class FragmentDiscoverV3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rowLevel;

  @NonNull
  public final LinearLayout rowMoments;

  @NonNull
  public final LinearLayout rowRank;

  @NonNull
  public final LinearLayout rowShop;

  private FragmentDiscoverV3Binding(@NonNull ScrollView rootView, @NonNull LinearLayout rowLevel,
      @NonNull LinearLayout rowMoments, @NonNull LinearLayout rowRank,
      @NonNull LinearLayout rowShop) {
    this.rootView = rootView;
    this.rowLevel = rowLevel;
    this.rowMoments = rowMoments;
    this.rowRank = rowRank;
    this.rowShop = rowShop;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is consulted only for layout params, and the call returns the layout root
    // itself. Attaching happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverV3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Rows are looked up as rowLevel, rowMoments, rowRank, rowShop. If rowRank and rowShop are
    // both absent, the exception names rowRank, because the break leaves id at the first failing
    // lookup.
    missingId: {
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

      // Casting to ScrollView throws ClassCastException when the layout's top view is some other
      // type.
      return new FragmentDiscoverV3Binding((ScrollView) rootView, rowLevel, rowMoments, rowRank,
          rowShop);
    }
    // Turns the numeric id into its full resource name for the message. The String reuses the
    // label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
