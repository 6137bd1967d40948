/*
 * Binds a generic second-level page shell: a back image, a title text and an empty FrameLayout
 * slot into which callers place their own content. inflate builds R.layout.activity_sub_page and
 * passes its root to bind. bind resolves the three ids in order or throws, naming the first one it
 * cannot find.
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

import top.aaas.app.R;

/**
 * 二级页 wrapper：返回 + 标题 + 内容区 FrameLayout（contentSlot）。
 */
public final class ActivitySubPageBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, since bind casts the supplied root to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Holder for page content. Callers add their own views here, so it is the one field expected
     * to have children added at runtime.
     */
    @NonNull
    public final FrameLayout contentSlot;

    @NonNull
    public final TextView subTitle;

    private ActivitySubPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull FrameLayout contentSlot, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.contentSlot = contentSlot;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return this layout's root rather than parent,
        // which bind needs for its cast.
        View root = inflater.inflate(R.layout.activity_sub_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order is btnBack, contentSlot, subTitle. A layout missing only subTitle passes the first
        // two searches and then throws with subTitle's name.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.contentSlot;
            FrameLayout contentSlot = ViewBindings.findChildViewById(rootView, id);
            if (contentSlot == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            return new ActivitySubPageBinding((LinearLayout) rootView, btnBack, contentSlot,
                    subTitle);
        }
        // Runs only after a break, so id is always one of the three looked-up ids here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
