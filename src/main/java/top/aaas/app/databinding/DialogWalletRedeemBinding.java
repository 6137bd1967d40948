/*
 * Binds the redeem dialog's layout: a code EditText, a confirm text button, an error text and a
 * LinearLayout used as a buy button. inflate builds R.layout.dialog_wallet_redeem and passes the
 * root to bind. bind checks four ids in order and throws, naming the first missing one, or returns
 * a binding whose views stay fixed. Callers typically use getRoot() as the dialog's content view
 * and read the code from codeInput.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class DialogWalletRedeemBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so the dialog layout must start with one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout rather than a Button, so taps are handled by a click listener set on the
     * whole container.
     */
    @NonNull
    public final LinearLayout buyBtn;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final TextView confirmBtn;

    /**
     * Plain TextView for error messages; bind only fetches it, and showing or hiding it is left to
     * the caller.
     */
    @NonNull
    public final TextView modalErr;

    private DialogWalletRedeemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buyBtn, @NonNull EditText codeInput,
            @NonNull TextView confirmBtn, @NonNull TextView modalErr) {
        this.rootView = rootView;
        this.buyBtn = buyBtn;
        this.codeInput = codeInput;
        this.confirmBtn = confirmBtn;
        this.modalErr = modalErr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWalletRedeemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWalletRedeemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false during inflation makes inflate return the dialog root itself.
        // Attaching happens after, and only if asked.
        View root = inflater.inflate(R.layout.dialog_wallet_redeem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWalletRedeemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order is buyBtn, codeInput, confirmBtn, modalErr. If codeInput is missing, buyBtn has
        // been found but is discarded, and the error names codeInput.
        missingId: {
            id = R.id.buyBtn;
            LinearLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyBtn == null) {
                break missingId;
            }

            id = R.id.codeInput;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.modalErr;
            TextView modalErr = ViewBindings.findChildViewById(rootView, id);
            if (modalErr == null) {
                break missingId;
            }

            return new DialogWalletRedeemBinding((LinearLayout) rootView, buyBtn, codeInput,
                    confirmBtn, modalErr);
        }
        // getResourceName gives the readable name of the id left by the failed lookup, which
        // becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
