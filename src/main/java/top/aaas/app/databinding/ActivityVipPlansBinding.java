/*
 * Binds the VIP plans screen: a back image, a refresh button, containers for the plan list and the
 * privilege list, and three status texts for balance, expiry and state. Either inflate call
 * produces R.layout.activity_vip_plans and delegates to bind. bind checks seven ids in sequence
 * and builds the binding only if every one resolves. The two containers are plain LinearLayouts,
 * so callers fill plans and privileges by adding child views to them.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * VIP 套餐页 viewBinding：返回键 + 余额/到期/状态 + 套餐列表 + 特权清单 + 刷新。
 */
public final class ActivityVipPlansBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Declared as Button while the back control is an ImageView. The layout element for each id
     * must match these types, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button btnRefresh;

    /**
     * Plans are shown as children added to this LinearLayout. No adapter is involved, so
     * refreshing means the caller clears and re-adds its views.
     */
    @NonNull
    public final LinearLayout plansContainer;

    @NonNull
    public final LinearLayout privilegesContainer;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvExpire;

    @NonNull
    public final TextView tvStatus;

    private ActivityVipPlansBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull Button btnRefresh, @NonNull LinearLayout plansContainer,
            @NonNull LinearLayout privilegesContainer, @NonNull TextView tvBalance,
            @NonNull TextView tvExpire, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRefresh = btnRefresh;
        this.plansContainer = plansContainer;
        this.privilegesContainer = privilegesContainer;
        this.tvBalance = tvBalance;
        this.tvExpire = tvExpire;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipPlansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipPlansBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout params and attaches later if asked, so the returned root is
        // always this layout's LinearLayout.
        View root = inflater.inflate(R.layout.activity_vip_plans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipPlansBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Search order follows the field list: btnBack, btnRefresh, plansContainer,
        // privilegesContainer, tvBalance, tvExpire, tvStatus. A missing tvExpire lets five lookups
        // succeed before the block breaks with tvExpire's id.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnRefresh;
            Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.plansContainer;
            LinearLayout plansContainer = ViewBindings.findChildViewById(rootView, id);
            if (plansContainer == null) {
                break missingId;
            }

            id = R.id.privilegesContainer;
            LinearLayout privilegesContainer = ViewBindings.findChildViewById(rootView, id);
            if (privilegesContainer == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvExpire;
            TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
            if (tvExpire == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // All seven views are known non-null at this point, matching the @NonNull promise on
            // each public field.
            return new ActivityVipPlansBinding((LinearLayout) rootView, btnBack, btnRefresh,
                    plansContainer, privilegesContainer, tvBalance, tvExpire, tvStatus);
        }
        // Converts the id of the failed lookup to its resource name, so the NullPointerException
        // message points at the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
