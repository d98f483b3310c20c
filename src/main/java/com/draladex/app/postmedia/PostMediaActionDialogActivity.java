package com.draladex.app.postmedia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draladex.R;

/**
 * Confirms an action on the background media uploads (from the upload notification or the wall's
 * upload bar), then hands it to {@link PostMediaService}. EXTRA_MODE 0 aborts: the upload of
 * PostMediaService.EXTRA_UPLOAD_ID, or every upload when the id is absent.
 */
public class PostMediaActionDialogActivity extends AppCompatActivity {

	private static final String PREFIX = PostMediaActionDialogActivity.class.getName() + '.';
	public static final String EXTRA_MODE = PREFIX + "EXTRA_MODE";

	public static final int MODE_ABORT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_ABORT);
		if (mode != MODE_ABORT) {
			finish();
			return;
		}
		final int uploadId = getIntent().getIntExtra(PostMediaService.EXTRA_UPLOAD_ID, -1);
		new AlertDialog.Builder(this)
				.setMessage(R.string.postMedia_abortDialog_message)
				.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final Intent intent = new Intent(PostMediaService.ACTION_ABORT);
						intent.setClass(getApplicationContext(), PostMediaService.class);
						intent.putExtra(PostMediaService.EXTRA_UPLOAD_ID, uploadId);
						startService(intent);
					}
				})
				.setNegativeButton(R.string.common_no, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				})
				.show();
	}
}
