/*
 * Shows a bottom sheet whose description embeds an account identifier's value, with one action
 * button and a close control. newInstance keeps the identifier and click listener in plain fields
 * rather than fragment arguments. onCreateDialog inflates the layout, fills the description and
 * wires the controls, and the show listener opens the sheet fully expanded.
 */
package com.draladex.app.emailverification;

import android.app.Dialog;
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

public class EmailFromKidsAccountBottomSheetDialog extends BottomSheetDialogFragment {

    IAccountIdentifier mIdentifier;

    public void setmIdentifier(IAccountIdentifier mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    /**
     * A no-op default lets the button handler call it unconditionally when no listener was given.
     */
    private View.OnClickListener onChange = view -> {};

    public void setOnChange(View.OnClickListener onChange) {
        this.onChange = onChange;
    }

    public static EmailFromKidsAccountBottomSheetDialog newInstance(IAccountIdentifier mmIAccountIdentifier, View.OnClickListener onClickListener) {
        EmailFromKidsAccountBottomSheetDialog emailSentBottomSheetDialog = new EmailFromKidsAccountBottomSheetDialog();
        emailSentBottomSheetDialog.setOnChange(onClickListener);
        emailSentBottomSheetDialog.setmIdentifier(mmIAccountIdentifier);
        return emailSentBottomSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // A dialog rebuilt by the fragment manager has lost the caller's identifier and listener,
        // so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.email_fromkidsaccount_switch_bottomsheet, null);
        View bottomButton = contentView.findViewById(R.id.bottomButton);
        // A tap on the content that no child handles closes the sheet without running onChange.
        contentView.setOnClickListener(v -> dismiss());
        // onChange runs before the sheet dismisses itself, so the caller does not need to dismiss
        // it.
        bottomButton.setOnClickListener(view -> {
            onChange.onClick(view);
            dismiss();
        });
        View bottomClose = contentView.findViewById(R.id.bottomClose);
        bottomClose.setOnClickListener(v -> dismiss());

        TextView txtDescription = contentView.findViewById(R.id.txtDescription);
        // With no identifier the format argument is an empty string, so getValue is never called
        // on null.
        txtDescription.setText(getString(R.string.child_account_to_email_description, mIdentifier == null ? "" : mIdentifier.getValue()));

        dialog.setContentView(contentView);

        dialog.setOnShowListener(shownDialog -> {
            BottomSheetDialog d = (BottomSheetDialog) shownDialog;
            FrameLayout bottomSheet = d.findViewById(com.draladex.R.id.design_bottom_sheet);
            // from throws unless the design_bottom_sheet container carries a BottomSheetBehavior
            // in its layout params.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With the collapsed state skipped, a downward drag hides the sheet instead of
            // stopping at peek height, and setState opens it fully at once.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }
}
