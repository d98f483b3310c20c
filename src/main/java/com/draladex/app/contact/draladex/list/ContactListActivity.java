/*
 * Shows the user's contacts in a ContactListFragment, with a banner ad and an add button. Add
 * opens a bottom sheet with two choices: create a contact in ContactEditActivity, or import device
 * contacts. Import first needs the contact permission. A background task then reads device
 * contacts that have a phone number into NativeContactInfo objects and passes them to
 * ContactPickerActivity. Results from the detail, edit and picker screens come back through
 * onActivityResult, which reloads the fragment and, for deletions and imports, also sends a reload
 * broadcast.
 */
package com.draladex.app.contact.draladex.list;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.contact.draladex.detail.ContactDetailActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.ContactsListBinding;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.log.Log;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.addressbook.IContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends DataListActivity {

	/**
	 * Kept so the sheet's buttons and onActivityResult can close it; null until onAdd first runs.
	 */
	private BottomSheetDialog mAddDialog;
	/**
	 * Request code for the detail screen. On return the list reloads from the cache; RESULT_OK
	 * (deleted) also sends the reload broadcast.
	 */
	private static final int CONTACT_DELETE = 10;
	/**
	 * Set in onInitFragments; getContactListFragment recovers it from the container when the field
	 * is null.
	 */
	private ContactListFragment mContactListFragment;
	private ContactsListBinding mBinding;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Kept in a field because onInitFragments wires mBinding.btnAdd, so that step relies on
		// this one having run first.
		mBinding = DataBindingUtil.setContentView(this, R.layout.contacts_list);
		setAddVisible(false);
		// Ads
		adView = findViewById(R.id.adView);
		// The ad loads asynchronously, only once the account state is known.
		getPremiumStatus();
	}

	@Override
	public void onAddAtActivityLaunch() {
		// A launch that asks for add goes through the same path, including the read-only check.
		onAdd();
	}

	@Override
	protected void onInitFragments(FragmentTransaction transaction) {
		mContactListFragment = new ContactListFragment();
		transaction.add(R.id.conContactList, mContactListFragment);
		mBinding.btnAdd.setOnClickListener(v -> onAdd());
	}

	public ContactListFragment getContactListFragment() {
		if (mContactListFragment == null) {
			mContactListFragment = (ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.conContactList);
		}
		return mContactListFragment;
	}

	/**
	 * Request codes let onActivityResult tell which screen returned.
	 */
	final protected static int REQUEST_PICK_NATIVE_CONTACTS=1;
	/**
	 * Request code for a new contact: back from that screen, the list shows what it saved.
	 */
	final protected static int REQUEST_NEW_CONTACT=2;
	/**
	 * Passed to askPermissionAndroid so the contact permission result can be matched to this
	 * request.
	 */
	final protected static int REQUEST_PERMISSION_PICK_NATIVE_CONTACT=45;

	@Override
	protected void onAdd() {
		// Read-only users get an explanatory dialog and no sheet.
		if (EnvironmentUtil.isUserReadOnly(thiz)) {
			AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.new_contact_bottomsheet, null);
		mAddDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
		view.findViewById(R.id.buttonCreateNewContact).setOnClickListener(v -> {
			// The sheet is dismissed before ContactEditActivity opens.
			mAddDialog.dismiss();
			final Intent newContactIntent = new Intent(thiz, ContactEditActivity.class);
			startActivityForResult(newContactIntent, REQUEST_NEW_CONTACT);
		});
		view.findViewById(R.id.buttonImportContacts).setOnClickListener(v -> {
			// Without the contact permission, this tap only asks for it; the loader starts only
			// when the check passes.
			if(!PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
				PermissionManager.askPermissionAndroid(thiz, FWPermission.CONTACT, REQUEST_PERMISSION_PICK_NATIVE_CONTACT);
			} else {
				showMultipleContactsSelectionDialog();
			}
		});
		mAddDialog.setContentView(view);

		// Open the bottom sheet fully expanded
		mAddDialog.setOnShowListener(dialog -> {
			BottomSheetDialog d = (BottomSheetDialog) dialog;

			FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.draladex.R.id.design_bottom_sheet);
			if (bottomSheet != null) {
				BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
				// Skipping the collapsed state means a drag down hides the sheet instead of
				// stopping at the peek height.
				behavior.setSkipCollapsed(true);
				// Posting defers the change until the sheet has been laid out, so the peek height
				// and expanded state take effect.
				bottomSheet.post(() -> {
					final int BOTTOM_SHEET_HEIGHT = 800;
					// 800 dp at a density of 2.0 gives a 1600 px peek height.
					behavior.setPeekHeight(dpToPx(BOTTOM_SHEET_HEIGHT), true);
					behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				});
			}
		});
		mAddDialog.show();
	}

	@Override
	public int dpToPx(int input) {
		float density = this.getResources().getDisplayMetrics().density;
		// The cast truncates: 3 dp at density 1.5 is 4.5, giving 4 px.
		return (int)((float)input * density);
	}

	public void onContactClicked(IContact contact) {
		Intent intent = new Intent(this, ContactDetailActivity.class);
		IntentUtil.setId(intent, contact.getContactId());
		startActivityForResult(intent, CONTACT_DELETE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CONTACT_DELETE && resultCode == RESULT_OK) {
			sendReloadBroadcast(thiz, CacheControl.CACHE_AND_NETWORK_IF_STALE);
		}
		// Both codes reload from the cache whatever the result code, so a cancelled edit also
		// refreshes the list.
		if (requestCode == REQUEST_NEW_CONTACT || requestCode == CONTACT_DELETE) {
			// back from the new contact or the contact's page (edited, deleted): the list lives in the fragment
			getContactListFragment().requestLoadData(CacheControl.CACHE);
		}
		// The import path runs only when the picker returns RESULT_OK.
		if(requestCode == REQUEST_PICK_NATIVE_CONTACTS && resultCode == RESULT_OK) {
			// mAddDialog is null when the activity was recreated while the picker was open.
			if (mAddDialog != null) {
				mAddDialog.hide();
			}
			sendReloadBroadcast(thiz, CacheControl.CACHE_AND_NETWORK_IF_STALE);
			// the reload above reaches this activity only: the list lives in the fragment
			getContactListFragment().requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
		}
	}

	@Override
	protected boolean isHomeDrawer() {
		return true;
	}

	@Override
	protected boolean wantLoadingPane() {
		return false;
	}

	/**
	 * Load the device contacts in the background, then open the contact picker.
	 */
	private void showMultipleContactsSelectionDialog() {
		// AsyncTask runs the loading in the background and delivers the list to onPostExecute on
		// the UI thread.
		new ContactsLoaderTask().execute();
	}

	/**
	 * Load the account state and show the banner ad once it is known.
	 */
	private DralaDexBannerAd adView;
	/**
	 * Queues three cache reads on one CacheRequest, but only the account state is used. onComplete
	 * is registered before doIt, and its callback moves to the UI thread before touching adView.
	 * Any exception while the request is being set up is swallowed, so no ad appears.
	 */
	private void getPremiumStatus() {
		try {
			CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			final DataAccess da = DataAccessFactory.getDataAccess();
			final CacheResult<AccountStateBean> accountState = da.getAccountState(cr, CacheControl.CACHE);
			da.getLoggedAccount(cr, CacheControl.CACHE);
			da.getExtendedFamilyList(cr, CacheControl.CACHE);
			cr.onComplete(new Runnable() {
				@Override
				public void run() {
					AccountStateBean bean = accountState.getCurrent();
					// With no cached account state, no ad is loaded.
					if (bean != null) {
						thiz.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adView.loadAd(DralaDexBannerAd.AdLocation.CONTACTS, bean);
							}
						});
					}
				}
			});
			cr.doIt();
		} catch (final Exception ignored) {
		}
	}

	private class ContactsLoaderTask extends AsyncTask<Void, Void, List<NativeContactInfo>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<NativeContactInfo> doInBackground(Void... params) {
			// The catch sits outside the loop, so an error partway through returns the contacts
			// read so far; a failed first query returns an empty list.
			List<NativeContactInfo> contacts = new ArrayList<>();

			try {
				// Query to get basic contact info
				String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1";
				String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

				String[] projection = new String[]{
					ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.HAS_PHONE_NUMBER,
					ContactsContract.Contacts.PHOTO_URI
				};

				// Only contacts with at least one phone number are returned, in ascending
				// display-name order.
				try (Cursor cursor = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI,
					projection,
					selection,
					null,
					sortOrder)) {

					if (cursor != null) {
						while (cursor.moveToNext()) {
							// getColumnIndexOrThrow throws if a column is absent, which ends the
							// loop through the outer catch.
							String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
							String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
							String photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI));

							NativeContactInfo contact = new NativeContactInfo();
							contact.id = id;
							contact.displayName = name;
							contact.isSelected = false;

							// Get phone number
							try (Cursor phoneCursor = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[]{id},
								null)) {

								// Only the first matching row is kept, and no sort order is given,
								// so a contact with several numbers gets whichever the provider
								// returns first.
								if (phoneCursor != null && phoneCursor.moveToFirst()) {
									contact.phoneNumber = phoneCursor.getString(0);
								}
							}

							// Get email
							try (Cursor emailCursor = getContentResolver().query(
								ContactsContract.CommonDataKinds.Email.CONTENT_URI,
								new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS},
								ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
								new String[]{id},
								null)) {

								// As with the phone, only the first email row is kept.
								if (emailCursor != null && emailCursor.moveToFirst()) {
									contact.email = emailCursor.getString(0);
								}
							}

							// Get first and last name
							try (Cursor nameCursor = getContentResolver().query(
								ContactsContract.Data.CONTENT_URI,
								new String[]{
									ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
									ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
								},
								ContactsContract.Data.CONTACT_ID + "=?" + " AND "
									+ ContactsContract.Data.MIMETYPE + "=?",
								new String[]{
									id,
									ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
								},
								null)) {

								// Reads the structured-name row; either part may be null when the
								// contact lacks it.
								if (nameCursor != null && nameCursor.moveToFirst()) {
									contact.firstName = nameCursor.getString(0);
									contact.lastName = nameCursor.getString(1);
								}
							}

							// Set avatar URI
							if (photoUri != null) {
								contact.avatarUriString = photoUri;
							}

							contacts.add(contact);
						}
					}
				}
			} catch (Exception e) {
				Log.e("ContactLoader", "Error loading contacts", e);
			}

			return contacts;
		}

		@Override
		protected void onPostExecute(List<NativeContactInfo> contacts) {
			// doInBackground never returns null, so in practice this only tests for an empty list.
			if (contacts != null && !contacts.isEmpty()) {
				// Launch the contact picker activity
				Intent intent = new Intent(ContactListActivity.this, ContactPickerActivity.class);
				// Sent as a Serializable extra, which is why NativeContactInfo implements
				// Serializable.
				intent.putExtra("contacts", new ArrayList<>(contacts));
				startActivityForResult(intent, REQUEST_PICK_NATIVE_CONTACTS);
			} else {
				// Show error message
				Toast.makeText(ContactListActivity.this, "No contacts found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The fields are package-private, so classes in this package read them directly. isSelected
	 * starts false for every loaded contact.
	 */
	public static class NativeContactInfo implements Serializable {
		String id;
		String displayName;
		String firstName;
		String lastName;
		String phoneNumber;
		String email;
		String avatarUriString;
		boolean isSelected;
	}
}
