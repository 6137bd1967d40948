/*
 * Binds the register screen layout, whose root is a ScrollView, to typed fields for the register
 * and to-login buttons, the username, password and confirm inputs and four rule labels. inflate
 * builds the root and hands it to bind; bind finds all nine children before building the instance,
 * and missing throws for the first one that is absent.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * ViewBinding for {@code R.layout.activity_register}.
 */
public final class ActivityRegisterBinding implements ViewBinding {

    /**
     * Layout root handed out by getRoot; bind casts to ScrollView, so a root of another type
     * throws ClassCastException there.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Final and non-null once constructed, since bind never reaches the constructor while any
     * lookup has come back null.
     */
    @NonNull public final Button btnRegister;
    @NonNull public final Button btnToLogin;
    @NonNull public final EditText etConfirm;
    @NonNull public final EditText etPassword;
    @NonNull public final EditText etUsername;
    @NonNull public final TextView rule1;
    @NonNull public final TextView rule2;
    @NonNull public final TextView rule3;
    @NonNull public final TextView rule4;

    private ActivityRegisterBinding(
        @NonNull ScrollView rootView,
        @NonNull Button btnRegister,
        @NonNull Button btnToLogin,
        @NonNull EditText etConfirm,
        @NonNull EditText etPassword,
        @NonNull EditText etUsername,
        @NonNull TextView rule1,
        @NonNull TextView rule2,
        @NonNull TextView rule3,
        @NonNull TextView rule4
    ) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.btnToLogin = btnToLogin;
        this.etConfirm = etConfirm;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.rule1 = rule1;
        this.rule2 = rule2;
        this.rule3 = rule3;
        this.rule4 = rule4;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so the inflater returns this layout's own root rather than the
        // parent, which is what bind must receive; parent is still used to build layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // Requires a non-null parent when true; the view is added before bind runs, so a later
        // failure in bind leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        int id;
        // Checked in a fixed order; with etPassword missing, both buttons and etConfirm have
        // already been found, the exception names etPassword, and etUsername and the rules are
        // never looked up.
        id = R.id.btnRegister;
        Button btnRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnRegister == null) { id = R.id.btnRegister; return missing(rootView, id); }
        id = R.id.btnToLogin;
        Button btnToLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnToLogin == null) { id = R.id.btnToLogin; return missing(rootView, id); }
        id = R.id.etConfirm;
        EditText etConfirm = ViewBindings.findChildViewById(rootView, id);
        if (etConfirm == null) { id = R.id.etConfirm; return missing(rootView, id); }
        id = R.id.etPassword;
        EditText etPassword = ViewBindings.findChildViewById(rootView, id);
        if (etPassword == null) { id = R.id.etPassword; return missing(rootView, id); }
        id = R.id.etUsername;
        EditText etUsername = ViewBindings.findChildViewById(rootView, id);
        if (etUsername == null) { id = R.id.etUsername; return missing(rootView, id); }
        id = R.id.rule1;
        TextView rule1 = ViewBindings.findChildViewById(rootView, id);
        if (rule1 == null) { id = R.id.rule1; return missing(rootView, id); }
        id = R.id.rule2;
        TextView rule2 = ViewBindings.findChildViewById(rootView, id);
        if (rule2 == null) { id = R.id.rule2; return missing(rootView, id); }
        id = R.id.rule3;
        TextView rule3 = ViewBindings.findChildViewById(rootView, id);
        if (rule3 == null) { id = R.id.rule3; return missing(rootView, id); }
        id = R.id.rule4;
        TextView rule4 = ViewBindings.findChildViewById(rootView, id);
        if (rule4 == null) { id = R.id.rule4; return missing(rootView, id); }

        // All nine children exist at this point; the only remaining failure is the ScrollView
        // cast.
        return new ActivityRegisterBinding(
            (ScrollView) rootView,
            btnRegister, btnToLogin, etConfirm, etPassword, etUsername,
            rule1, rule2, rule3, rule4
        );
    }

    /**
     * Never returns normally: it throws NullPointerException with the resource name of the missing
     * ID, and its return type only lets bind use it in a return statement.
     */
    @NonNull
    private static ActivityRegisterBinding missing(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
