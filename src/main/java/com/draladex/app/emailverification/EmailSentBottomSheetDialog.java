/*
 * Shows a bottom sheet whose description embeds an account identifier's value in one of two
 * wordings, chosen by fromChangeMail. newInstance stores the flag, the identifier and two click
 * callbacks in plain fields. onCreateDialog inflates the layout, sends the main button and
 * background taps to onValidate and the txtLater control to onResend, and each of these also
 * closes the sheet. The show listener opens the sheet fully expanded.
 */
package com.draladex.app.emailverification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dranero.fiz.api.account.IAccountIdentifier;

public class EmailSentBottomSheetDialog extends BottomSheetDialogFragment {

    IAccountIdentifier mIdentifier;
    public void setFromChangeMail(Boolean fromChangeMail) {
        this.fromChangeMail = fromChangeMail;
    }

    /**
     * A boxed flag that must stay non-null: the description ternary unboxes it, so a null passed
     * to setFromChangeMail or newInstance throws a NullPointerException there.
     */
    Boolean fromChangeMail = false;

    public void setmIdentifier(IAccountIdentifier mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    /**
     * Both callbacks start as no-ops, so the click handlers call them without null checks.
     */
    private View.OnClickListener onResend = view -> {};

    public void setOnResend(View.OnClickListener onResend) {
        this.onResend = onResend;
    }

    private View.OnClickListener onValidate = view -> {};

    public void setOnValidate(View.OnClickListener onValidate) {
        this.onValidate = onValidate;
    }

    /**
     * The third argument becomes the resend callback and the fourth the validate callback, so
     * passing them swapped reverses what the two controls do.
     */
    public static EmailSentBottomSheetDialog newInstance(Boolean fromChangeMail, IAccountIdentifier mmIAccountIdentifier, View.OnClickListener onClickListener, View.OnClickListener onValidateClickListener) {
        EmailSentBottomSheetDialog emailSentBottomSheetDialog = new EmailSentBottomSheetDialog();
        emailSentBottomSheetDialog.setOnResend(onClickListener);
        emailSentBottomSheetDialog.setFromChangeMail(fromChangeMail);
        emailSentBottomSheetDialog.setOnValidate(onValidateClickListener);
        emailSentBottomSheetDialog.setmIdentifier(mmIAccountIdentifier);
        return emailSentBottomSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.email_sent_bottomsheet, null);
        View bottomButton = contentView.findViewById(R.id.bottomButton);
        // A tap on the content background counts as validation, just like the main button:
        // onValidate runs and the sheet then closes.
        contentView.setOnClickListener(v -> {
            onValidate.onClick(v);
            dismiss();
        });
        bottomButton.setOnClickListener(view -> {
            onValidate.onClick(view);
            dismiss();
        });
        View end = contentView.findViewById(R.id.txtLater);
        // The order is reversed here, so the sheet is dismissed before onResend runs.
        end.setOnClickListener(v -> {
            dismiss();
            onResend.onClick(v);
        });
        TextView txtDescription = contentView.findViewById(R.id.txtDescription);
        // fromChangeMail picks the wording; both strings take the identifier value as their format
        // argument (empty in a rebuilt sheet, which has no identifier and closes at once).
        txtDescription.setText(getString(fromChangeMail ? R.string.email_sent_bottomsheet_from_changemail_description : R.string.email_sent_bottomsheet_description, mIdentifier == null ? "" : mIdentifier.getValue()));

        dialog.setContentView(contentView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                BottomSheetDialog d = (BottomSheetDialog) shownDialog;
                FrameLayout bottomSheet = d.findViewById(com.draladex.R.id.design_bottom_sheet);
                // from throws unless the container carries a BottomSheetBehavior. Skipping the
                // collapsed state makes a downward drag hide the sheet, and STATE_EXPANDED opens
                // it fully at once.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }
}
