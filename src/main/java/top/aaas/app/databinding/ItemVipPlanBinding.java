/*
 * Binds the item_vip_plan layout to a Button and four TextViews under a LinearLayout root. inflate
 * builds the tree and hands its root to bind. bind resolves each id beneath that root and creates
 * the binding only when all five are present, so every public field is non-null. bind also takes a
 * root inflated elsewhere, if it satisfies the same ids and classes.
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

public final class ItemVipPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final TextView planDesc;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planOriginal;

  @NonNull
  public final TextView planPrice;

  private ItemVipPlanBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull TextView planDesc, @NonNull TextView planName, @NonNull TextView planOriginal,
      @NonNull TextView planPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.planDesc = planDesc;
    this.planName = planName;
    this.planOriginal = planOriginal;
    this.planPrice = planPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_vip_plan, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnBuy;
      // The assignment casts to Button, the narrower class, so a plain TextView with this id fails
      // with ClassCastException.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.planDesc;
      TextView planDesc = ViewBindings.findChildViewById(rootView, id);
      if (planDesc == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.planOriginal;
      TextView planOriginal = ViewBindings.findChildViewById(rootView, id);
      if (planOriginal == null) {
        break missingId;
      }

      id = R.id.planPrice;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      // Needs a LinearLayout root. The four TextView arguments must keep the constructor's order,
      // which the compiler cannot check.
      return new ItemVipPlanBinding((LinearLayout) rootView, btnBuy, planDesc, planName,
          planOriginal, planPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
