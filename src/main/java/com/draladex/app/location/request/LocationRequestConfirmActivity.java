/*
 * Shows the member from the "profile" extra in the shared request dialog layout and hands the
 * user's answer back through the activity result. Yes returns RESULT_OK with that same member
 * under "member". The close icon and back both return RESULT_CANCELED.
 */
package com.draladex.app.location.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * Asks confirmation that the person will get geolocated. Dialog with an accept button and a close button (or back pressed).
 */
public class LocationRequestConfirmActivity extends BaseActivity {

	private static final String	PREFIX						= LocationRequestConfirmActivity.class.getName() + ".";

	public static final String	MODE_ALWAYS					= PREFIX + "ALWAYS";
	@SuppressWarnings("unused")
	public static final String	MODE_NEVER					= PREFIX + "NEVER";

	/**
	 * Set once in onCreate and used for the title, the avatar and the result.
	 */
	private IExtendedFamilyMember	mProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog theme
		setTheme(com.draladex.R.style.dialogFullScreenImageBackground);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_sharing_requests_dialog_contents);
		// The caller must put an IExtendedFamilyMember under "profile". getFirstName is called on
		// it right away.
		mProfile = (IExtendedFamilyMember) getIntent().getSerializableExtra("profile");

		// enable fullscreen
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.location_map_requestSharingDialog_confirmation_message, mProfile.getFirstName()));
		((TextView) findViewById(R.id.txtMessage)).setVisibility(View.GONE);
		((AvatarView) findViewById(R.id.vieAvatar)).fill(mProfile);
		((TextView) findViewById(R.id.btnAccept)).setText(com.draladex.R.string.common_yes);

		findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent lResData = new Intent();
				// Returning the member lets the caller know who was confirmed without keeping its
				// own state.
				lResData.putExtra("member", mProfile);
				setResult(Activity.RESULT_OK, lResData);
				finish();
			}
		});

		findViewById(R.id.icoCloseRequest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vSrc) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Back is handled the same way as the close icon.
	 */
	@Override
	public void onBackPressedCompat() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
