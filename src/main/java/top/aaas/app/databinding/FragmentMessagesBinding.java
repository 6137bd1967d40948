/*
 * Binds the ConstraintLayout-rooted layout R.layout.fragment_messages and exposes six children: an
 * ImageView, a TextView, a LinearLayout, a plain View, a RecyclerView and a SwipeRefreshLayout.
 * The inflate overloads produce the tree and delegate to bind. Bind resolves all six children by
 * id before constructing, so every public field is non-null once a binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout header;

  /**
   * Declared as plain View, so its lookup accepts any view class with that id.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refresh and recyclerView are each looked up from the root, so binding works whether or not one
   * is nested inside the other.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull TextView emptyText, @NonNull LinearLayout header,
      @NonNull View headerLine, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.emptyText = emptyText;
    this.header = header;
    this.headerLine = headerLine;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than parent. Bind needs
    // that root to find the children and to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run btnSearch, emptyText, header, headerLine, recyclerView, refresh; when several are
    // absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLine;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout's top view is of another
      // type.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, btnSearch, emptyText, header,
          headerLine, recyclerView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
