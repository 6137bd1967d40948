/*
 * Binds the rank fragment's layout to typed fields: a FrameLayout root holding a RecyclerView, a
 * status TextView and a nested self row. Both inflate methods end in bind, and callers can also
 * call bind directly on a view they already have. bind looks up each required child in order and
 * throws on the first one it cannot find. The self row gets its own ViewRankSelfRowBinding, so its
 * children are reached through selfRow.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewRankSelfRowBinding selfRow;

  @NonNull
  public final TextView statusText;

  private FragmentRankBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewRankSelfRowBinding selfRow,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selfRow = selfRow;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. attachToRoot stays
    // false, so the returned view is the layout itself, not the parent. That keeps bind working on
    // the right view. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selfRow;
      // The include is looked up as a plain View and then wrapped by ViewRankSelfRowBinding.bind.
      // Anything that call throws passes out of this method unchanged.
      View selfRow = ViewBindings.findChildViewById(rootView, id);
      if (selfRow == null) {
        break missingId;
      }
      ViewRankSelfRowBinding binding_selfRow = ViewRankSelfRowBinding.bind(selfRow);

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout. This is only
      // reached after all three children were found.
      return new FragmentRankBinding((FrameLayout) rootView, recyclerView, binding_selfRow,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
