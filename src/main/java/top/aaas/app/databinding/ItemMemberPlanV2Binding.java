/*
 * Turns the item_member_plan_v2 layout into a holder of the root LinearLayout and five TextViews,
 * exposed as public final fields. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves each TextView by id and, once all five are found, calls
 * the private constructor; otherwise it throws. getRoot returns the same root that bind received.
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

public final class ItemMemberPlanV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planDesc;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPerDay;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planTag;

  private ItemMemberPlanV2Binding(@NonNull LinearLayout rootView, @NonNull TextView planDesc,
      @NonNull TextView planName, @NonNull TextView planPerDay, @NonNull TextView planPrice,
      @NonNull TextView planTag) {
    this.rootView = rootView;
    this.planDesc = planDesc;
    this.planName = planName;
    this.planPerDay = planPerDay;
    this.planPrice = planPrice;
    this.planTag = planTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberPlanV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberPlanV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root, and parent only
    // supplies layout parameters. The explicit addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_member_plan_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberPlanV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.planDesc;
      // Each lookup searches below rootView for the id. A view with that id but a type other than
      // TextView fails with a ClassCastException at this assignment, not with the missing-view
      // exception.
      TextView planDesc = ViewBindings.findChildViewById(rootView, id);
      if (planDesc == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.planPerDay;
      TextView planPerDay = ViewBindings.findChildViewById(rootView, id);
      if (planPerDay == null) {
        break missingId;
      }

      id = R.id.planPrice;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.planTag;
      TextView planTag = ViewBindings.findChildViewById(rootView, id);
      if (planTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemMemberPlanV2Binding((LinearLayout) rootView, planDesc, planName, planPerDay,
          planPrice, planTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
