/*
 * Bottom sheet that explains why a FWPermission is needed and lets the user accept or refuse, plus
 * a helper that fills an empty screen with the same texts. The sheet's accept button and the empty
 * screen's action both go through decideAskPermissionOrSettings. That method either opens the
 * app's system settings page or asks PermissionManager for the system prompt with forcePrompt set.
 * A static flag shared by all instances stops a second sheet from showing while one is open; it is
 * cleared on dismiss, on the dismissal callback and on destroy.
 */
package com.draladex.app.permissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.widget.EmptyScreenViews;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PermissionRationaleDialog extends BottomSheetDialogFragment {

   /**
    * Set only by the factory methods and not saved in arguments, so a fragment recreated by the
    * framework has null here and onCreateDialog returns a bare dialog.
    */
   private FWPermission permission;
   private View.OnClickListener onRefuseFromRationale;
   private int requestCode;
   /**
    * Zero means the default label is used; any positive resource id overrides it.
    */
   private int textAccept = 0;
   private int textRefuse = 0;
   /**
    * Static, so it guards across every instance of this sheet, not just one.
    */
   private static boolean isShowing = false;
   View contentView;

   public static PermissionRationaleDialog newInstance(FWPermission permission, int reqCode) {
      // A null permission gives a null dialog, so callers must check the result.
      if (permission == null)
         return null;

      PermissionRationaleDialog dialog = new PermissionRationaleDialog();
      dialog.permission = permission;
      dialog.requestCode = reqCode;
      return dialog;
   }

   public static PermissionRationaleDialog newInstance(FWPermission permission, int reqCode, int textAccept, int textRefuse, View.OnClickListener onRefuseFromRationale) {
      if (permission == null)
         return null;

      PermissionRationaleDialog dialog = new PermissionRationaleDialog();
      dialog.permission = permission;
      dialog.requestCode = reqCode;
      dialog.textAccept = textAccept;
      dialog.textRefuse = textRefuse;
      dialog.onRefuseFromRationale = onRefuseFromRationale;
      return dialog;
   }

   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
   }

   /**
    * Shows nothing if a sheet is already up. If the normal show throws, the fragment is added
    * through a transaction committed with state loss allowed. The flag is set in both cases.
    */
   public void show(FragmentManager manager, String tag) {
      if (!isShowing) {
         try {
            super.show(manager, tag);
         } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
         }
         isShowing = true;
      }
   }

   @Override
   public void onDestroy() {
      isShowing = false;
      super.onDestroy();
   }

   public static void allowFromEmptyScreen(final BaseActivity activity, EmptyScreenViews emptyScreen, final FWPermission permission, final int reqCode) {
      emptyScreen.setTextMessage(permission.getExplicitMessage());
      emptyScreen.setTextTitle(permission.getTitle());
      emptyScreen.setImageResource(permission.getIcon());
      // The label is fixed when the screen is set up, while each click re-evaluates through
      // decideAskPermissionOrSettings.
      emptyScreen.setTextAction(PermissionManager.shouldRedirectToSettings(activity, permission) ? R.string.action_goto_settings: R.string.common_allow_access);
      emptyScreen.setActionClickListener(v -> decideAskPermissionOrSettings(permission, activity, reqCode));
   }

   @Override
   public void dismiss() {
      isShowing = false;
      super.dismiss();
   }

   @Override
   public void onDismiss(@NonNull DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      if (permission == null)
         return dialog;


      contentView = View.inflate(getContext(), R.layout.generic_bottomsheet, null);

      TextView btnTopButton = contentView.findViewById(R.id.topButton);
      TextView btnBottomButton = contentView.findViewById(R.id.bottomButton);

      ImageView imageView = contentView.findViewById(R.id.imageView);
      imageView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
      imageView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
      imageView.setImageResource(permission.getIcon());

      // The calendar explanation is a format string filled with the application name; every other
      // constant's text is used as is.
      if (permission == FWPermission.CALENDAR) { // the calendar description takes the application name
         TextView txtDesc = contentView.findViewById(R.id.txtDescription);
         String str = getActivity().getString(permission.getExplicitMessage(), getActivity().getString(R.string.applicationName));
         txtDesc.setText(str);
      }
      else {
         TextView txtDesc = contentView.findViewById(R.id.txtDescription);
         txtDesc.setText(permission.getExplicitMessage());
      }

      TextView txtTitle = contentView.findViewById(R.id.txtTitle);
      txtTitle.setText(permission.getTitle());

      // Label priority: the settings redirect comes first, then a custom accept text, then the
      // default allow text.
      btnTopButton.setText(PermissionManager.shouldRedirectToSettings((BaseActivity) getActivity(), permission) ? R.string.action_goto_settings :
              this.textAccept > 0 ? this.textAccept : R.string.common_allow_access);
      btnBottomButton.setText(this.textRefuse > 0 ? this.textRefuse : R.string.common_later);
      // The refuse callback receives a null view, and then the sheet closes.
      btnBottomButton.setOnClickListener(c -> {
         if (this.onRefuseFromRationale != null)
            this.onRefuseFromRationale.onClick(null);
         dismiss();
      });

      btnTopButton.setOnClickListener(c -> {
         decideAskPermissionOrSettings(permission, (BaseActivity) getActivity(), requestCode);
         dismiss();
      });

      dialog.setContentView(contentView);
      // The fragment itself receives cancellation, such as a tap outside the sheet.
      dialog.setOnCancelListener(this);
      dialog.setOnShowListener(pdialog -> {
         BottomSheetDialog d = (BottomSheetDialog) pdialog;

         FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
         View constraintLayout = d.findViewById(R.id.bottom_sheet1);

         Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
         if (constraintLayout != null)
            constraintLayout.startAnimation(bottomUp);

         // Skipping the collapsed state makes the sheet open fully expanded and hide without
         // stopping halfway.
         BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
         behavior.setSkipCollapsed(true);
         behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      });

      return dialog;
   }

   public static void decideAskPermissionOrSettings(FWPermission permission, BaseActivity activity, int requestCode) {
      // A redirect means the system prompt was already requested once and the permission is still
      // missing; the app's details page is opened through its package URI.
      if (PermissionManager.shouldRedirectToSettings(activity, permission)) {
         // open the app details screen in the system settings
         Intent intent = new Intent();
         intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
         intent.setData(uri);
         activity.startActivity(intent);
         return;
      }

      // forcePrompt is true, so askPermissionAndroid skips its rationale branch and does not
      // reopen this sheet.
      PermissionManager.askPermissionAndroid(activity, permission, true, requestCode);
   }
}
