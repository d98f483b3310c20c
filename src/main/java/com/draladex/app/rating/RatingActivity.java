/*
 * Asks the user whether they like the app in a bottom sheet as soon as the activity is created.
 * "Yes" records a fan day, clears the skip day and starts the Play in-app review, falling back to
 * the store page if the review request fails. "No" records a risk day and opens a second sheet
 * offering a feedback mail; closing that sheet finishes the activity. Closing the first sheet
 * without choosing records a skip day and finishes. Every recorded day is the same timestamp
 * computed in onCreate.
 */
package com.draladex.app.rating;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draladex.R;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.support.SupportUtil;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.dranero.fiz.api.account.IAccount;

import java.util.Calendar;

public class RatingActivity extends AppCompatActivity {

    private IAccount mLoggedAccount;
    /**
     * Midnight at the start of the previous day, e.g. when created at 15:30 it holds 00:00 of the
     * day before; it is the value stored for fan, skip and risk days.
     */
    private long todayMidnight;
    /**
     * Set by either button of the first sheet, so its dismiss handler can tell a choice from a
     * plain close.
     */
    private boolean isButtonClicked = false;
    /**
     * Play Core client used to request and launch the in-app review flow.
     */
    private ReviewManager reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Calendar calendar = Calendar.getInstance();
        calendar.set(
            Calendar.HOUR_OF_DAY, 0);
        calendar.set(
            Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves the zeroed time back one calendar day; DAY_OF_YEAR rolls correctly into the
        // previous month or year.
        calendar.add(Calendar.DAY_OF_YEAR, -1); // Go to previous day
        todayMidnight = calendar.getTimeInMillis();
        // Used only when building the feedback mail in the denied dialog.
        mLoggedAccount = (IAccount) getIntent().getSerializableExtra("loggedAccount");
        reviewManager = ReviewManagerFactory.create(this);


        showRatingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    private void showRatingDialog() {
        GenericBottomSheetDialog.GenericBottomSheetOptions options =
            new GenericBottomSheetDialog.GenericBottomSheetOptions(
                getString(R.string.app_review_love_dialog_title),
                getString(R.string.app_review_love_dialog_description),
                getString(R.string.common_yes)
            );

        options.setDrawableRes(R.drawable.illustration_love_dialog);
        options.setTopButtonColor(R.color.draladex_blue);
        // The callbacks return a value, so each lambda returns null after doing its work.
        options.setOnTopButton(() -> {
            isButtonClicked = true;
            launchInAppReview();
            return null;
        });

        // Button tertiaire
        options.setBottomButtonText(getString(R.string.common_no));
        // Setting the flag here keeps the first sheet's dismiss handler from recording a skip and
        // finishing while the denied dialog takes over.
        options.setBottomButtonPreDismiss(() -> {
            isButtonClicked = true;
            showDeniedRatingDialog();
            return null;
        });

        GenericBottomSheetDialog dialog = new GenericBottomSheetDialog(options);
        dialog.setOnDismiss(() -> {
            // With no choice made, a skip day is stored and the activity ends; after a choice, the
            // follow-up flow decides when to finish.
            if (!isButtonClicked) {
                AppPrefsHelper.get(getApplicationContext()).setSkipDays(todayMidnight);
                finish();
            }
            return null;
        });

        dialog.show(getSupportFragmentManager(), "InAppReviewDialog");
    }

    private void launchInAppReview() {
        AppPrefsHelper prefs = AppPrefsHelper.get(getApplicationContext());

        prefs.setFanDays(todayMidnight);
        // A zero skip day clears any earlier skip once the user says they like the app.
        prefs.setSkipDays(0L);

        // Two asynchronous steps: first obtain a ReviewInfo, then launch the flow with it.
        reviewManager.requestReviewFlow().addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                ReviewInfo reviewInfo = requestTask.getResult();

                reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(launchTask -> {
                    if (launchTask.isSuccessful()) {


                        // The activity finishes only when the launch task completes successfully.
                        finish();
                    }
                });
            }
            else {
                // When the review request fails, the store page is opened instead.
                openPlayStoreFallback();
            }
        });
    }

    private void openPlayStoreFallback() {
        final String packageName = getPackageName();
        try {
            // The market URI targets the Play Store app; if starting it throws, the same listing
            // is opened as a web URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    private void showDeniedRatingDialog() {
        // The risk day is written as soon as the denied dialog opens, before the user picks
        // anything in it.
        AppPrefsHelper.get(getApplicationContext()).setRiskDays(todayMidnight);
        GenericBottomSheetDialog.GenericBottomSheetOptions options =
            new GenericBottomSheetDialog.GenericBottomSheetOptions(
                getString(R.string.app_review_sorry_dialog_title),
                getString(R.string.app_review_sorry_dialog_description),
                getString(R.string.common_leave_feedback)
            );

        options.setDrawableRes(R.drawable.anim_face_sad);
        options.setTopButtonColor(R.color.draladex_blue);


        options.setOnTopButton(() -> {
            // Starts a mail intent for rating feedback that carries the logged account passed in
            // at launch.
            startActivity(new SupportUtil().createRatingMailIntent(this,
                true,
                mLoggedAccount));
            return null;
        });

        options.setBottomButtonText(getString(R.string.common_not_now));
        // "Not now" does nothing itself; closing the sheet runs the dismiss handler below.
        options.setOnBottomButton(() -> {
            return null;
        });

        GenericBottomSheetDialog dialog = new GenericBottomSheetDialog(options);
        // Every way of closing the denied sheet, including after the feedback button, finishes the
        // activity.
        dialog.setOnDismiss(() -> {
            finish();
            return null;
        });

        dialog.show(getSupportFragmentManager(), "InAppReviewDeniedDialog");
    }
}
