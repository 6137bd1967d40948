/*
 * Binds the shop list layout, rooted at a LinearLayout, to twenty-two typed fields covering a bag
 * page with its own list and back button, a balance bar with balance and exp labels, a banner, an
 * intro block, a RecyclerView, four tab labels inside a tab row, a title and back and bag
 * controls. Both inflate overloads create the root and pass it to bind, which looks up every child
 * by ID in a fixed order and calls the private constructor only when all are present. The first
 * absent child makes missing throw a NullPointerException that names it, so callers never receive
 * a binding with a null field. Because each lookup result is assigned to its declared type, a view
 * of an incompatible class under one of these IDs fails in bind with a ClassCastException rather
 * than later at use.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * ViewBinding for {@code R.layout.activity_shop_list_v2}.
 */
public final class ActivityShopListV2Binding implements ViewBinding {

    /**
     * Top element of the layout, exposed through getRoot; bind casts to LinearLayout, so a root of
     * another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final and non-null once constructed; its declared type is what callers
     * can use without a cast, and bind enforces that type for the view found under each ID.
     */
    @NonNull public final LinearLayout bagList;
    @NonNull public final LinearLayout bagPage;
    @NonNull public final TextView balance;
    @NonNull public final LinearLayout balanceBar;
    @NonNull public final TextView balanceBarDivider;
    @NonNull public final FrameLayout banner;
    @NonNull public final TextView bannerSub;
    @NonNull public final TextView bannerTitle;
    /**
     * Declared as TextView, so a Button under this ID would also pass, since Button extends
     * TextView; btnBagBack, by contrast, must be a Button or a subclass.
     */
    @NonNull public final TextView btnBack;
    @NonNull public final TextView btnBag;
    @NonNull public final Button btnBagBack;
    @NonNull public final TextView exp;
    @NonNull public final TextView expSuffix;
    @NonNull public final TextView intro;
    @NonNull public final LinearLayout introWrap;
    /**
     * Needs a RecyclerView or a subclass of it under this ID; any other view type fails the
     * assignment in bind.
     */
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tabAdvanced;
    @NonNull public final TextView tabAll;
    @NonNull public final TextView tabNormal;
    @NonNull public final TextView tabSupreme;
    @NonNull public final LinearLayout tabsWrap;
    @NonNull public final TextView title;

    /**
     * Private, so bind is the only caller and every argument has already been checked for null.
     */
    private ActivityShopListV2Binding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout bagList,
        @NonNull LinearLayout bagPage,
        @NonNull TextView balance,
        @NonNull LinearLayout balanceBar,
        @NonNull TextView balanceBarDivider,
        @NonNull FrameLayout banner,
        @NonNull TextView bannerSub,
        @NonNull TextView bannerTitle,
        @NonNull TextView btnBack,
        @NonNull TextView btnBag,
        @NonNull Button btnBagBack,
        @NonNull TextView exp,
        @NonNull TextView expSuffix,
        @NonNull TextView intro,
        @NonNull LinearLayout introWrap,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView tabAdvanced,
        @NonNull TextView tabAll,
        @NonNull TextView tabNormal,
        @NonNull TextView tabSupreme,
        @NonNull LinearLayout tabsWrap,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.bagList = bagList;
        this.bagPage = bagPage;
        this.balance = balance;
        this.balanceBar = balanceBar;
        this.balanceBarDivider = balanceBarDivider;
        this.banner = banner;
        this.bannerSub = bannerSub;
        this.bannerTitle = bannerTitle;
        this.btnBack = btnBack;
        this.btnBag = btnBag;
        this.btnBagBack = btnBagBack;
        this.exp = exp;
        this.expSuffix = expSuffix;
        this.intro = intro;
        this.introWrap = introWrap;
        this.recyclerView = recyclerView;
        this.tabAdvanced = tabAdvanced;
        this.tabAll = tabAll;
        this.tabNormal = tabNormal;
        this.tabSupreme = tabSupreme;
        this.tabsWrap = tabsWrap;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopListV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, and the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShopListV2Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout's own root, which bind casts
        // to LinearLayout; with true it would be the parent, so the parent is only used to build
        // layout parameters.
        View root = inflater.inflate(R.layout.activity_shop_list_v2, parent, false);
        // A true flag requires a non-null parent; the root is attached before bind runs, so if
        // bind throws, the view remains in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopListV2Binding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up so the failure branch can pass it to missing.
        int id;
        // Lookups stop at the first gap; if banner is absent, for example, bagList through
        // balanceBarDivider have been found, the exception names banner, and the controls, tabs
        // and title are never searched for.
        id = R.id.bagList;
        LinearLayout bagList = ViewBindings.findChildViewById(rootView, id);
        if (bagList == null) { id = R.id.bagList; return missing(rootView, id); }
        id = R.id.bagPage;
        LinearLayout bagPage = ViewBindings.findChildViewById(rootView, id);
        if (bagPage == null) { id = R.id.bagPage; return missing(rootView, id); }
        id = R.id.balance;
        TextView balance = ViewBindings.findChildViewById(rootView, id);
        if (balance == null) { id = R.id.balance; return missing(rootView, id); }
        id = R.id.balanceBar;
        LinearLayout balanceBar = ViewBindings.findChildViewById(rootView, id);
        if (balanceBar == null) { id = R.id.balanceBar; return missing(rootView, id); }
        id = R.id.balanceBarDivider;
        TextView balanceBarDivider = ViewBindings.findChildViewById(rootView, id);
        if (balanceBarDivider == null) { id = R.id.balanceBarDivider; return missing(rootView, id); }
        id = R.id.banner;
        FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) { id = R.id.banner; return missing(rootView, id); }
        id = R.id.bannerSub;
        TextView bannerSub = ViewBindings.findChildViewById(rootView, id);
        if (bannerSub == null) { id = R.id.bannerSub; return missing(rootView, id); }
        id = R.id.bannerTitle;
        TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
        if (bannerTitle == null) { id = R.id.bannerTitle; return missing(rootView, id); }
        id = R.id.btnBack;
        TextView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) { id = R.id.btnBack; return missing(rootView, id); }
        id = R.id.btnBag;
        TextView btnBag = ViewBindings.findChildViewById(rootView, id);
        if (btnBag == null) { id = R.id.btnBag; return missing(rootView, id); }
        id = R.id.btnBagBack;
        Button btnBagBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBagBack == null) { id = R.id.btnBagBack; return missing(rootView, id); }
        id = R.id.exp;
        TextView exp = ViewBindings.findChildViewById(rootView, id);
        if (exp == null) { id = R.id.exp; return missing(rootView, id); }
        id = R.id.expSuffix;
        TextView expSuffix = ViewBindings.findChildViewById(rootView, id);
        if (expSuffix == null) { id = R.id.expSuffix; return missing(rootView, id); }
        id = R.id.intro;
        TextView intro = ViewBindings.findChildViewById(rootView, id);
        if (intro == null) { id = R.id.intro; return missing(rootView, id); }
        id = R.id.introWrap;
        LinearLayout introWrap = ViewBindings.findChildViewById(rootView, id);
        if (introWrap == null) { id = R.id.introWrap; return missing(rootView, id); }
        // A view of any other class under this ID throws ClassCastException at this assignment,
        // before the null check runs.
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) { id = R.id.recyclerView; return missing(rootView, id); }
        id = R.id.tabAdvanced;
        TextView tabAdvanced = ViewBindings.findChildViewById(rootView, id);
        if (tabAdvanced == null) { id = R.id.tabAdvanced; return missing(rootView, id); }
        id = R.id.tabAll;
        TextView tabAll = ViewBindings.findChildViewById(rootView, id);
        if (tabAll == null) { id = R.id.tabAll; return missing(rootView, id); }
        id = R.id.tabNormal;
        TextView tabNormal = ViewBindings.findChildViewById(rootView, id);
        if (tabNormal == null) { id = R.id.tabNormal; return missing(rootView, id); }
        id = R.id.tabSupreme;
        TextView tabSupreme = ViewBindings.findChildViewById(rootView, id);
        if (tabSupreme == null) { id = R.id.tabSupreme; return missing(rootView, id); }
        id = R.id.tabsWrap;
        LinearLayout tabsWrap = ViewBindings.findChildViewById(rootView, id);
        if (tabsWrap == null) { id = R.id.tabsWrap; return missing(rootView, id); }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) { id = R.id.title; return missing(rootView, id); }

        // Reached only after all twenty-two lookups succeeded; the LinearLayout cast on rootView
        // is the last check that can fail.
        return new ActivityShopListV2Binding(
            (LinearLayout) rootView,
            bagList, bagPage, balance, balanceBar, balanceBarDivider, banner, bannerSub, bannerTitle,
            btnBack, btnBag, btnBagBack, exp, expSuffix, intro, introWrap, recyclerView,
            tabAdvanced, tabAll, tabNormal, tabSupreme, tabsWrap, title
        );
    }

    /**
     * Always throws rather than returning: the NullPointerException message carries the resource
     * name that getResourceName gives for the missing ID, and the return type only lets bind end
     * with return missing(...).
     */
    @NonNull
    private static ActivityShopListV2Binding missing(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
