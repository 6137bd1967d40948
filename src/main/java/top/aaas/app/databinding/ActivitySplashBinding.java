/*
 * Binds the splash layout's seven views to typed fields: the agreement checkbox and text, the
 * login and register buttons, the logo frame, and the subtitle and title texts. Both inflate
 * overloads funnel into bind, which searches each id in a fixed order and stops at the first one
 * missing. After a successful bind the views never change, and getRoot exposes the LinearLayout
 * that holds them all. Callers are expected to take getRoot() for display and use the public
 * fields for listeners and text.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * 首屏。logo + 主标题 + 副语 + 登录/注册按钮 + 用户协议。
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so this binding only fits a layout whose top
     * element is a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A CheckBox rather than a TextView; a layout element of another class with this id makes the
     * typed assignment in bind throw ClassCastException.
     */
    @NonNull
    public final CheckBox agree;

    @NonNull
    public final TextView agreement;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnRegister;

    /**
     * Typed as FrameLayout, so the logo element must be a FrameLayout or a subclass of it, not an
     * image view.
     */
    @NonNull
    public final FrameLayout logo;

    @NonNull
    public final TextView sub;

    @NonNull
    public final TextView title;

    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agree, @NonNull TextView agreement, @NonNull TextView btnLogin, @NonNull TextView btnRegister,
            @NonNull FrameLayout logo, @NonNull TextView sub, @NonNull TextView title) {
        this.rootView = rootView;
        this.agree = agree;
        this.agreement = agreement;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.logo = logo;
        this.sub = sub;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates using parent for layout params without attaching, so the value returned is the
        // splash root itself. Attaching, when requested, happens explicitly afterwards.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order agree, agreement, btnLogin, btnRegister, logo, sub, title. If
        // both btnLogin and title were missing, the error would name btnLogin, because the first
        // failed search ends the block.
        missingId: {
            id = R.id.agree;
            CheckBox agree = ViewBindings.findChildViewById(rootView, id);
            if (agree == null) {
                break missingId;
            }

            id = R.id.agreement;
            TextView agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.logo;
            FrameLayout logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.sub;
            TextView sub = ViewBindings.findChildViewById(rootView, id);
            if (sub == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all seven searches returned non-null, which is what allows every
            // field to carry @NonNull.
            return new ActivitySplashBinding((LinearLayout) rootView, agree, agreement, btnLogin,
                    btnRegister, logo, sub, title);
        }
        // The id still holds the value of the failed lookup, and its resource name makes the
        // exception say which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
