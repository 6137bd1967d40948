/*
 * Binds the wallet screen. The screen has a balance text, a top-up button, a LinearLayout that
 * receives log entries, an empty-state text, a load-more button and an included top bar. inflate
 * creates R.layout.activity_wallet and passes it to bind. bind searches six ids in order; for the
 * top bar it wraps the found view in IncludeTopbarBinding so callers reach that bar's own views
 * through a nested binding. Any missing id aborts with an exception naming it.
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

/**
 * 钱包页 viewBinding：顶栏 / 余额 / 充值按钮 / 流水列表 / 加载更多。
 */
public final class ActivityWalletBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, because bind casts the supplied root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView balanceNum;

    @NonNull
    public final TextView loadMoreBtn;

    /**
     * Separate view from logsList; the caller chooses which of the two to show when there are or
     * are not log entries.
     */
    @NonNull
    public final TextView logsEmpty;

    @NonNull
    public final LinearLayout logsList;

    /**
     * A nested binding rather than a View. The include's root is located by id and then bound by
     * IncludeTopbarBinding, so its inner views are reached as topBar's own fields.
     */
    @NonNull
    public final IncludeTopbarBinding topBar;

    @NonNull
    public final TextView topupBtn;

    private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceNum,
            @NonNull TextView loadMoreBtn, @NonNull TextView logsEmpty,
            @NonNull LinearLayout logsList, @NonNull IncludeTopbarBinding topBar,
            @NonNull TextView topupBtn) {
        this.rootView = rootView;
        this.balanceNum = balanceNum;
        this.loadMoreBtn = loadMoreBtn;
        this.logsEmpty = logsEmpty;
        this.logsList = logsList;
        this.topBar = topBar;
        this.topupBtn = topupBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives this layout's root; attaching is done
        // afterwards only when requested.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order is balanceNum, loadMoreBtn, logsEmpty, logsList, topBar, topupBtn. If topupBtn is
        // missing, the top bar has already been located and bound before the block breaks with
        // topupBtn's id.
        missingId: {
            id = R.id.balanceNum;
            TextView balanceNum = ViewBindings.findChildViewById(rootView, id);
            if (balanceNum == null) {
                break missingId;
            }

            id = R.id.loadMoreBtn;
            TextView loadMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreBtn == null) {
                break missingId;
            }

            id = R.id.logsEmpty;
            TextView logsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (logsEmpty == null) {
                break missingId;
            }

            id = R.id.logsList;
            LinearLayout logsList = ViewBindings.findChildViewById(rootView, id);
            if (logsList == null) {
                break missingId;
            }

            id = R.id.topBar;
            // Looked up as a plain View because only its presence matters here; the typed wrapping
            // comes on the next step.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // Runs before topupBtn is searched. Whatever IncludeTopbarBinding.bind does with the
            // top bar's own children therefore happens even if the wallet layout later turns out
            // to lack topupBtn.
            IncludeTopbarBinding topBarBinding = IncludeTopbarBinding.bind(topBar);

            id = R.id.topupBtn;
            TextView topupBtn = ViewBindings.findChildViewById(rootView, id);
            if (topupBtn == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw topBar view, to the constructor.
            return new ActivityWalletBinding((LinearLayout) rootView, balanceNum, loadMoreBtn,
                    logsEmpty, logsList, topBarBinding, topupBtn);
        }
        // id holds the id of the first failed lookup; the top bar's inner ids never reach this
        // line because they are not searched in this method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
