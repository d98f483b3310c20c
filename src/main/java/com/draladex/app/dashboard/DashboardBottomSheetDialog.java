/*
 * Shows a dashboard introduction in a Material bottom sheet. Whenever the sheet is dismissed,
 * however it is closed, it records in app preferences that the dashboard walkthrough has been
 * seen. The content view, the "later" text and the bottom button all dismiss it, and only the
 * bottom button also calls the listener passed to newInstance. The sheet opens fully expanded,
 * with the collapsed state skipped.
 */
package com.draladex.app.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.backend.preferences.AppPrefs;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet introducing the dashboard; marks the dashboard walkthrough as seen when dismissed.
 *
 */
public class DashboardBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Starts as a no-op so the bottom button works when no listener was set. A sheet recreated by
     * the system through the no-arg constructor falls back to this no-op, because the listener is
     * not saved in any bundle.
     */
    private View.OnClickListener onValidate = v -> {};

    public static DashboardBottomSheetDialog newInstance(View.OnClickListener onValidate){
        DashboardBottomSheetDialog dialog = new DashboardBottomSheetDialog();
        dialog.setOnValidate(onValidate);
        return dialog;
    }

    public void setOnValidate(View.OnClickListener onValidate){
        this.onValidate = onValidate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every way of closing the sheet, including dragging it down and pressing back,
        // not only the buttons.
        AppPrefs.get(getContext()).putHasSeenWalkthroughDashboard(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView  = View.inflate(getContext(), R.layout.dashboard_discover_bottomsheet, null);
        View bottomButton = contentView.findViewById(R.id.bottomButton);

        // Taps on the bottom button and the "later" text are handled by their own listeners, so
        // this one catches taps on the rest of the sheet.
        contentView.setOnClickListener((v) -> dismiss());

        // Dismisses the sheet before calling the listener, and passes the tapped button view on to
        // it.
        bottomButton.setOnClickListener((v) ->{
            dismiss();
            onValidate.onClick(v);
        });

        contentView.findViewById(R.id.txtLater).setOnClickListener((v) -> dismiss());

        dialog.setContentView(contentView);


        /**
         * Opens the sheet fully expanded and skips the collapsed state, so dragging down
         * dismisses it directly.
         */
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(com.draladex.R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        });

        return dialog;
    }
}
