/*
 * Binds the shop main layout to typed view fields. Either inflate method builds the tree from
 * R.layout.activity_shop_main_v2 and hands its root to bind. bind looks up the back button, both
 * cards and the balance text by id, and throws as soon as one is absent. A successful bind yields
 * an object whose fields are final and set once, so callers read the views directly instead of
 * searching again.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * v2 商店主页 viewBinding：
 * - 返回 + 余额
 * - 两个卡片
 */
public final class ActivityShopMainV2Binding implements ViewBinding {
    /**
     * Root handed back by getRoot. bind casts whatever view it receives to ScrollView, so a layout
     * with a different top element fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final LinearLayout cardExp;

    @NonNull
    public final LinearLayout cardNice;

    @NonNull
    public final TextView shopBalance;

    private ActivityShopMainV2Binding(@NonNull ScrollView rootView, @NonNull TextView btnBack, @NonNull LinearLayout cardExp, @NonNull LinearLayout cardNice, @NonNull TextView shopBalance) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cardExp = cardExp;
        this.cardNice = cardNice;
        this.shopBalance = shopBalance;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopMainV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the view is built without a parent's layout params
        // and stays detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShopMainV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent.
        // That keeps bind receiving the ScrollView whether or not the view is later added to
        // parent.
        View root = inflater.inflate(R.layout.activity_shop_main_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopMainV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each search, so leaving the block by break keeps the id of the first
        // missing view. For example, if cardExp is absent, the thrown message names cardExp, and
        // cardNice and shopBalance are never searched.
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.cardExp;
            LinearLayout cardExp = ViewBindings.findChildViewById(rootView, id);
            if (cardExp == null) {
                break missingId;
            }

            id = R.id.cardNice;
            LinearLayout cardNice = ViewBindings.findChildViewById(rootView, id);
            if (cardNice == null) {
                break missingId;
            }

            id = R.id.shopBalance;
            TextView shopBalance = ViewBindings.findChildViewById(rootView, id);
            if (shopBalance == null) {
                break missingId;
            }

            return new ActivityShopMainV2Binding((ScrollView) rootView, btnBack, cardExp, cardNice,
                    shopBalance);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
