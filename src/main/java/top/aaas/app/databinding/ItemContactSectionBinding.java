/*
 * Wraps an inflated contact section row, a LinearLayout holding two TextViews, and exposes those
 * views as fields so callers avoid repeated lookups. Both inflate overloads hand the new root to
 * bind, which resolves each child by id. The constructor runs only after every lookup has
 * succeeded, so the fields of a returned binding are never null.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class ItemContactSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionCount;

  @NonNull
  public final TextView sectionTitle;

  private ItemContactSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionCount, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionCount = sectionCount;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind receives the row's own root. The
    // parent is still passed so the inflater builds layout params from it. Attaching happens just
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSectionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view; with sectionCount
    // present but sectionTitle absent, the exception text ends in id/sectionTitle.
    missingId: {
      id = R.id.sectionCount;
      TextView sectionCount = ViewBindings.findChildViewById(rootView, id);
      if (sectionCount == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new ItemContactSectionBinding((LinearLayout) rootView, sectionCount, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
