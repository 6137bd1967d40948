/*
 * Binds the second register screen layout, rooted at a ScrollView, to fourteen typed fields: back,
 * register and send-code buttons, an agreement checkbox, code, confirm, email, password and
 * username inputs, four rule labels and a LinearLayout named ruleList. The path is the same for
 * every entry point: inflate produces the root, bind looks up each child by ID, and only when all
 * are found does the private constructor run. The first absent child makes missing throw, so no
 * partly filled binding is ever returned. Each label and ruleList is resolved on its own from the
 * root, so bind does not check how they are nested.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

/**
 * ViewBinding for {@code R.layout.activity_register_v2}.
 */
public final class ActivityRegisterV2Binding implements ViewBinding {

    /**
     * Layout root returned by getRoot; bind casts its argument to ScrollView, so passing any other
     * root type throws ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Final and never null after construction, because bind stops at the first null lookup before
     * the constructor is reached.
     */
    @NonNull public final Button btnBack;
    @NonNull public final Button btnRegister;
    @NonNull public final Button btnSendCode;
    @NonNull public final CheckBox cbAgree;
    @NonNull public final EditText etCode;
    @NonNull public final EditText etConfirm;
    @NonNull public final EditText etEmail;
    @NonNull public final EditText etPassword;
    @NonNull public final EditText etUsername;
    @NonNull public final TextView rule1;
    @NonNull public final TextView rule2;
    @NonNull public final TextView rule3;
    @NonNull public final TextView rule4;
    @NonNull public final LinearLayout ruleList;

    /**
     * Private, so bind is the single entry point and the null checks cannot be skipped.
     */
    private ActivityRegisterV2Binding(
        @NonNull ScrollView rootView,
        @NonNull Button btnBack,
        @NonNull Button btnRegister,
        @NonNull Button btnSendCode,
        @NonNull CheckBox cbAgree,
        @NonNull EditText etCode,
        @NonNull EditText etConfirm,
        @NonNull EditText etEmail,
        @NonNull EditText etPassword,
        @NonNull EditText etUsername,
        @NonNull TextView rule1,
        @NonNull TextView rule2,
        @NonNull TextView rule3,
        @NonNull TextView rule4,
        @NonNull LinearLayout ruleList
    ) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRegister = btnRegister;
        this.btnSendCode = btnSendCode;
        this.cbAgree = cbAgree;
        this.etCode = etCode;
        this.etConfirm = etConfirm;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.rule1 = rule1;
        this.rule2 = rule2;
        this.rule3 = rule3;
        this.rule4 = rule4;
        this.ruleList = ruleList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false); the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterV2Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is forced to false so the inflater returns the layout's own root rather
        // than the parent; the parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_register_v2, parent, false);
        // A true flag needs a non-null parent; adding happens before bind, so if bind then throws,
        // the view stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterV2Binding bind(@NonNull View rootView) {
        int id;
        // Views are searched in a fixed order and the first gap ends the method; if cbAgree is
        // absent, the three buttons have been found, the exception names cbAgree, and the inputs,
        // labels and ruleList are never searched for.
        id = R.id.btnBack;
        Button btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) { id = R.id.btnBack; return missing(rootView, id); }
        id = R.id.btnRegister;
        Button btnRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnRegister == null) { id = R.id.btnRegister; return missing(rootView, id); }
        id = R.id.btnSendCode;
        Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
        if (btnSendCode == null) { id = R.id.btnSendCode; return missing(rootView, id); }
        id = R.id.cbAgree;
        CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
        if (cbAgree == null) { id = R.id.cbAgree; return missing(rootView, id); }
        id = R.id.etCode;
        EditText etCode = ViewBindings.findChildViewById(rootView, id);
        if (etCode == null) { id = R.id.etCode; return missing(rootView, id); }
        id = R.id.etConfirm;
        EditText etConfirm = ViewBindings.findChildViewById(rootView, id);
        if (etConfirm == null) { id = R.id.etConfirm; return missing(rootView, id); }
        id = R.id.etEmail;
        EditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) { id = R.id.etEmail; return missing(rootView, id); }
        id = R.id.etPassword;
        EditText etPassword = ViewBindings.findChildViewById(rootView, id);
        if (etPassword == null) { id = R.id.etPassword; return missing(rootView, id); }
        id = R.id.etUsername;
        EditText etUsername = ViewBindings.findChildViewById(rootView, id);
        if (etUsername == null) { id = R.id.etUsername; return missing(rootView, id); }
        // The rule labels are searched from rootView, not from ruleList, so bind only needs each
        // ID to exist somewhere under the root.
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
        id = R.id.ruleList;
        LinearLayout ruleList = ViewBindings.findChildViewById(rootView, id);
        if (ruleList == null) { id = R.id.ruleList; return missing(rootView, id); }

        // All fourteen children were found; the cast to ScrollView is the last check that can
        // fail.
        return new ActivityRegisterV2Binding(
            (ScrollView) rootView,
            btnBack, btnRegister, btnSendCode, cbAgree, etCode, etConfirm, etEmail, etPassword, etUsername,
            rule1, rule2, rule3, rule4, ruleList
        );
    }

    /**
     * Returns nothing in practice: it always throws NullPointerException naming the missing ID
     * through getResourceName, and the declared return type exists so bind can call it in a return
     * statement.
     */
    @NonNull
    private static ActivityRegisterV2Binding missing(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
