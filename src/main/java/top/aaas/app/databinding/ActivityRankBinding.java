/*
 * Wraps the view tree of the rank screen layout and exposes its back button, header container and
 * subtitle, three tab cells (all, day, week) each with an indicator and a label, and a ViewPager2
 * as typed final fields. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves all thirteen children by resource ID before it calls the private constructor, so an
 * instance exists only when every child was found and the root is a LinearLayout. The first
 * missing child stops construction through missing, which throws instead of returning.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import top.aaas.app.R;

/**
 * ViewBinding for {@code R.layout.activity_rank}.
 */
public final class ActivityRankBinding implements ViewBinding {

    /**
     * Top element of the layout, reachable only through getRoot; its type matches the cast in
     * bind, so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once by the constructor, and bind rejects a null lookup
     * for every one of them, so callers can use them without null checks.
     */
    @NonNull public final ImageView btnBack;
    @NonNull public final LinearLayout heroContainer;
    @NonNull public final TextView heroSub;
    @NonNull public final FrameLayout tabAll;
    @NonNull public final View tabAllIndicator;
    @NonNull public final TextView tabAllText;
    @NonNull public final FrameLayout tabDay;
    @NonNull public final View tabDayIndicator;
    @NonNull public final TextView tabDayText;
    @NonNull public final FrameLayout tabWeek;
    @NonNull public final View tabWeekIndicator;
    @NonNull public final TextView tabWeekText;
    @NonNull public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to build an instance and every argument has already passed
     * its null check.
     */
    private ActivityRankBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView btnBack,
        @NonNull LinearLayout heroContainer,
        @NonNull TextView heroSub,
        @NonNull FrameLayout tabAll,
        @NonNull View tabAllIndicator,
        @NonNull TextView tabAllText,
        @NonNull FrameLayout tabDay,
        @NonNull View tabDayIndicator,
        @NonNull TextView tabDayText,
        @NonNull FrameLayout tabWeek,
        @NonNull View tabWeekIndicator,
        @NonNull TextView tabWeekText,
        @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.heroContainer = heroContainer;
        this.heroSub = heroSub;
        this.tabAll = tabAll;
        this.tabAllIndicator = tabAllIndicator;
        this.tabAllText = tabAllText;
        this.tabDay = tabDay;
        this.tabDayIndicator = tabDayIndicator;
        this.tabDayText = tabDayText;
        this.tabWeek = tabWeek;
        this.tabWeekIndicator = tabWeekIndicator;
        this.tabWeekText = tabWeekText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root has no parent and is not attached anywhere.
     */
    @NonNull
    public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRankBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToRoot forced to false lets the inflater build layout
        // parameters from the parent but still return the layout's own root instead of the parent,
        // which bind needs because it casts its argument to LinearLayout.
        View root = inflater.inflate(R.layout.activity_rank, parent, false);
        // A true flag requires a non-null parent because it is dereferenced here; the view is
        // added before bind runs, so a failed lookup in bind leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRankBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first absent view; if heroSub is absent,
        // for example, btnBack and heroContainer have been found, the exception names heroSub, and
        // the tabs and viewPager are never searched for.
        id = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) { id = R.id.btnBack; return missing(rootView, id); }
        id = R.id.heroContainer;
        LinearLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
        if (heroContainer == null) { id = R.id.heroContainer; return missing(rootView, id); }
        id = R.id.heroSub;
        TextView heroSub = ViewBindings.findChildViewById(rootView, id);
        if (heroSub == null) { id = R.id.heroSub; return missing(rootView, id); }
        id = R.id.tabAll;
        FrameLayout tabAll = ViewBindings.findChildViewById(rootView, id);
        if (tabAll == null) { id = R.id.tabAll; return missing(rootView, id); }
        id = R.id.tabAllIndicator;
        View tabAllIndicator = ViewBindings.findChildViewById(rootView, id);
        if (tabAllIndicator == null) { id = R.id.tabAllIndicator; return missing(rootView, id); }
        id = R.id.tabAllText;
        TextView tabAllText = ViewBindings.findChildViewById(rootView, id);
        if (tabAllText == null) { id = R.id.tabAllText; return missing(rootView, id); }
        id = R.id.tabDay;
        FrameLayout tabDay = ViewBindings.findChildViewById(rootView, id);
        if (tabDay == null) { id = R.id.tabDay; return missing(rootView, id); }
        id = R.id.tabDayIndicator;
        View tabDayIndicator = ViewBindings.findChildViewById(rootView, id);
        if (tabDayIndicator == null) { id = R.id.tabDayIndicator; return missing(rootView, id); }
        id = R.id.tabDayText;
        TextView tabDayText = ViewBindings.findChildViewById(rootView, id);
        if (tabDayText == null) { id = R.id.tabDayText; return missing(rootView, id); }
        id = R.id.tabWeek;
        FrameLayout tabWeek = ViewBindings.findChildViewById(rootView, id);
        if (tabWeek == null) { id = R.id.tabWeek; return missing(rootView, id); }
        id = R.id.tabWeekIndicator;
        View tabWeekIndicator = ViewBindings.findChildViewById(rootView, id);
        if (tabWeekIndicator == null) { id = R.id.tabWeekIndicator; return missing(rootView, id); }
        id = R.id.tabWeekText;
        TextView tabWeekText = ViewBindings.findChildViewById(rootView, id);
        if (tabWeekText == null) { id = R.id.tabWeekText; return missing(rootView, id); }
        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) { id = R.id.viewPager; return missing(rootView, id); }

        // Reached only after all thirteen lookups succeeded; the remaining failure is a
        // ClassCastException if rootView is not a LinearLayout.
        return new ActivityRankBinding(
            (LinearLayout) rootView,
            btnBack, heroContainer, heroSub,
            tabAll, tabAllIndicator, tabAllText,
            tabDay, tabDayIndicator, tabDayText,
            tabWeek, tabWeekIndicator, tabWeekText,
            viewPager
        );
    }

    /**
     * Typed to return the binding only so that bind can write return missing(...); it never
     * returns normally and always throws a NullPointerException whose message carries the full
     * resource name of the absent ID, in the package:id/name form that getResourceName produces.
     */
    @NonNull
    private static ActivityRankBinding missing(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
