/*
 * Binds the second VIP level page. The page shows a back image, a badge view, the level name, an
 * experience text, a progress bar with its caption, and a RecyclerView holding the plan list.
 * inflate builds R.layout.activity_vip_plans_v2 and feeds the root to bind. bind resolves seven
 * ids in order and throws at the first absent one. The badge field uses the app's VipBadgeView
 * type, so the layout element for that id has to be that class or a subclass.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.VipBadgeView;

/**
 * v2 VIP 等级页 viewBinding。
 */
public final class ActivityVipPlansV2Binding implements ViewBinding {
    /**
     * bind casts its input to LinearLayout, so the layout's outermost element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * A RecyclerView, unlike the LinearLayout containers of the other plans binding. Items here
     * come from whatever adapter and layout manager the caller sets.
     */
    @NonNull
    public final RecyclerView planList;

    @NonNull
    public final TextView vipExpText;

    /**
     * Typed as VipBadgeView, so this field is only filled when the element with this id is that
     * widget. Any other class makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final VipBadgeView vipIconBox;

    @NonNull
    public final TextView vipLevelName;

    /**
     * ProgressBar whose value the caller sets. The adjacent vipProgressText is a separate
     * TextView, so the two are updated independently.
     */
    @NonNull
    public final ProgressBar vipProgressBar;

    @NonNull
    public final TextView vipProgressText;

    private ActivityVipPlansV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull RecyclerView planList, @NonNull TextView vipExpText,
            @NonNull VipBadgeView vipIconBox, @NonNull TextView vipLevelName,
            @NonNull ProgressBar vipProgressBar, @NonNull TextView vipProgressText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.planList = planList;
        this.vipExpText = vipExpText;
        this.vipIconBox = vipIconBox;
        this.vipLevelName = vipLevelName;
        this.vipProgressBar = vipProgressBar;
        this.vipProgressText = vipProgressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipPlansV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipPlansV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the result is this layout's own root; when attachToParent
        // is true it is added to parent afterwards.
        View root = inflater.inflate(R.layout.activity_vip_plans_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipPlansV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go btnBack, planList, vipExpText, vipIconBox, vipLevelName, vipProgressBar,
        // vipProgressText. If planList and vipProgressBar were both absent, only planList would be
        // reported, because the block exits on the first null.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.planList;
            RecyclerView planList = ViewBindings.findChildViewById(rootView, id);
            if (planList == null) {
                break missingId;
            }

            id = R.id.vipExpText;
            TextView vipExpText = ViewBindings.findChildViewById(rootView, id);
            if (vipExpText == null) {
                break missingId;
            }

            id = R.id.vipIconBox;
            // findChildViewById is generic, so the assignment to VipBadgeView inserts a cast. A
            // view found under this id but of another class throws ClassCastException here rather
            // than returning null.
            VipBadgeView vipIconBox = ViewBindings.findChildViewById(rootView, id);
            if (vipIconBox == null) {
                break missingId;
            }

            id = R.id.vipLevelName;
            TextView vipLevelName = ViewBindings.findChildViewById(rootView, id);
            if (vipLevelName == null) {
                break missingId;
            }

            id = R.id.vipProgressBar;
            ProgressBar vipProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (vipProgressBar == null) {
                break missingId;
            }

            id = R.id.vipProgressText;
            TextView vipProgressText = ViewBindings.findChildViewById(rootView, id);
            if (vipProgressText == null) {
                break missingId;
            }

            // Only reached with all seven lookups non-null; the root cast to LinearLayout is the
            // last check before construction.
            return new ActivityVipPlansV2Binding((LinearLayout) rootView, btnBack, planList,
                    vipExpText, vipIconBox, vipLevelName, vipProgressBar, vipProgressText);
        }
        // Converts the numeric id left by the failed lookup to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
