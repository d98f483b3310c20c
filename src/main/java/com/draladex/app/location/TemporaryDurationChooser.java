/*
 * Shows a full-screen dialog offering six fixed sharing durations for the profile passed in the
 * intent, and returns the chosen one to the caller. onCreate fills the avatar and message from
 * that profile, gives each case view its minute value and sends its clicks to onClick. onClick
 * puts that value in the result under the nbMinutes key and finishes with RESULT_OK. The close
 * icon finishes without setting a result.
 */
package com.draladex.app.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.databinding.ActivityTemporaryDurationChooserBinding;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.profile.IProfile;

public class TemporaryDurationChooser extends BaseActivity implements View.OnClickListener {
	public static String nbMinutes = "nbMinutes";
	ActivityTemporaryDurationChooserBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is already in effect when the layout is
		// inflated.
		setTheme(R.style.dialogFullScreenImageBackground);
		super.onCreate(savedInstanceState);
		IProfile profile = IntentUtil.getProfile(getIntent());
		binding = DataBindingUtil.setContentView(this, R.layout.activity_temporary_duration_chooser);
		binding.vieAvatar.fill(profile);
		// These are the same minute values, in the same order, as the table in DurationGetter.
		binding.case1.setValue(30);
		binding.case2.setValue(60);
		binding.case3.setValue(120);
		binding.case4.setValue(480);
		binding.case5.setValue(720);
		binding.case6.setValue(1440);
		binding.case1.setOnClickListener(this);
		binding.case2.setOnClickListener(this);
		binding.case3.setOnClickListener(this);
		binding.case4.setOnClickListener(this);
		binding.case5.setOnClickListener(this);
		binding.case6.setOnClickListener(this);
		binding.txtMessage.setText(getString(R.string.location_sharing_temporary_message, profile.getFirstName()));
		binding.icoCloseDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View decorView = getWindow().getDecorView();
		int uiVisibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // 256
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // 1024
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 2
		decorView.setSystemUiVisibility(uiVisibilityFlags);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra(nbMinutes, ((TemporaryTimersettinsView) v).getValue());
		setResult(RESULT_OK, intent);
		finish();
	}
}
