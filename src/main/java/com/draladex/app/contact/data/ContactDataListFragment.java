/*
 * Lists the device's address-book contacts through a cursor loader and lets the user pick one. A
 * pick is resolved to a phone number or email before it reaches the host callbacks. The mode comes
 * from the arguments. In invite mode the list gets a header with manual, from-circles, share-link
 * and child-account invite rows, plus a footer holding the no-match text, and contacts can be
 * marked as invited through the adapter. A filter string restarts the loader against the contacts
 * filter URI. Without the contacts permission no loader runs and the header's no-permission view
 * is shown.
 */
package com.draladex.app.contact.data;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseListFragment;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.invitation.child.InvitationChildActivity;
import com.draladex.app.invitation.edit.InvitationEditActivity;
import com.draladex.app.invitation.othercircles.InvitationFromCirclesActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.permissions.PermissionRationaleDialog;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.IoUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.log.Log;
import com.draladex.widget.EmptyScreenViews;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.AFutureCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * use native address book contacts
 *
 */
public class ContactDataListFragment extends BaseListFragment<ContactDataCallbacks> implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Picks the row layout in the adapter; only INVITE adds the header, the footer and the
	 * disabled invited rows.
	 */
	public enum Mode {
		PICK,
		INVITE
	}

	/**
	 * The hide method hides the share row and the show method makes it visible. The header must already be inflated.
	 */
	public void hideExternalShareButtonIfAvailable() {
		mHeaderView.findViewById(R.id.conInviteOther).setVisibility(View.GONE);
	}
	public void showExternalShareButtonIfAvailable() {
		initWhatsAppButton();
	}
	@SuppressWarnings("WeakerAccess")
	public static ContactDataListFragment newInstance(Mode pMode, boolean pSmsOnly, boolean pCanInviteMembers) {
		// The keys here must match the ones read in onCreate; the booleans are stored boxed and
		// read back with getBoolean.
		final ContactDataListFragment frag = new ContactDataListFragment();
		final Bundle args = new Bundle();
		args.putSerializable("mode", pMode);
		args.putSerializable("smsOnly", pSmsOnly);
		args.putSerializable("inviteMembers", pCanInviteMembers);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * When true, the header shows the from-circles invite row.
	 */
	private boolean canInviteMembers;
	/**
	 * Built on the first load result and then kept; later loads swap its cursor, so the invited-id
	 * set survives filtering.
	 */
	private ContactDataAdapter mAdapter;
	private Mode mMode;
	/**
	 * When true, the contact lookup fills both mimetype slots with the phone type, so only phone
	 * rows match.
	 */
	private boolean mSmsOnly;

	private View mHeaderView;
	private View mFooterView;
	/**
	 * Request code passed to the permission rationale flow on the empty screen.
	 */
	public static final int REQUEST_PERMISSION_CONTACT = 9990;
	/**
	 * Found inside the header, so it stays null until the header is inflated in invite mode; most
	 * uses check for null.
	 */
	private View noPermissionView;
	/**
	 * Text that narrows the list; null or empty means all visible contacts. It is also passed as
	 * the first name to the invite screens.
	 */
	private String mFilter;
	/**
	 * Footer text shown when the adapter is empty; it stays null until the footer is inflated, so
	 * pick mode never toggles it.
	 */
	private View mTxtNoMatch;
	@Override
	protected int getViewResId() {
		return R.layout.invite_phone_list;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			mMode = (Mode) getArguments().getSerializable("mode");
			mSmsOnly = getArguments().getBoolean("smsOnly");
			canInviteMembers = getArguments().getBoolean("inviteMembers");
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// prevent swipe refresh
		final SwipeRefreshLayout layoutSwipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
		// Loading comes only from the cursor loader, not from pull-to-refresh.
		layoutSwipeRefresh.setEnabled(false);

		// With permission, loader 0 starts. Without it, invite mode gets an empty placeholder
		// adapter so the header and footer, including the no-permission view, can still be added.
		if(PermissionManager.checkPermission(getActivity(), FWPermission.CONTACT)) {
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} else{
			setLoading(false);
			if (mMode == Mode.INVITE) {
				setListAdapter(new ArrayAdapter<>(getContext(), R.layout.base_empty));
				updateHeaderView();
				updateFooterView();
			}
		}
		if (mMode == Mode.INVITE) {
			// A transparent selector stops rows from showing a pressed highlight in invite mode.
			getListView().setSelector(android.R.color.transparent);
		}


	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		requireActivity().invalidateOptionsMenu();
	}
	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// ignore header & footer
		if (mMode == Mode.INVITE && position == 0 || mMode == Mode.INVITE && position == l.getCount() - 1) {
			return;
		}

		// In invite mode, position 0 is the header and the last position is the footer, and both
		// are skipped above; other rows pass the adapter row id to the chooser.
		showContactDataChooserIfNeeded(id, position);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Column order matters because the adapter reads the id at index 0 and the name at index
		// 1.
		final String[] CONTACTS_FROM = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
		Uri uriToSearch = ContactsContract.Contacts.CONTENT_URI;
		// A non-empty filter switches to the filter URI, with the text appended as its last path
		// segment; otherwise all contacts are queried.
		if (!TextUtils.isEmpty(mFilter)) {
			uriToSearch = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon().appendPath(mFilter).build();
		}
		// Only contacts in visible groups are kept, sorted by display name.
		return (new CursorLoader(requireContext(), uriToSearch, CONTACTS_FROM, ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1",
				null, ContactsContract.Contacts.DISPLAY_NAME));
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// In invite mode the header and footer are refreshed on every result; the footer is
		// removed and re-added so that it follows the current permission.
		setLoading(false);
		if(mMode == Mode.INVITE){
			updateHeaderView();
			updateFooterView();
		}
		if (mAdapter == null) {
			// The adapter is built once. Later results, such as one after setFilter restarts the
			// loader, swap the new cursor in and keep the invited ids.
			setListAdapter(mAdapter = new ContactDataAdapter(getActivity(), data, mMode));
		} else {
			mAdapter.swapCursor(data);
		}

		// mTxtNoMatch exists only after the footer is inflated, so this shows the no-match text
		// only in invite mode when no contact matches.
		if (mTxtNoMatch != null) {
			if (mAdapter.isEmpty()) {
				mTxtNoMatch.setVisibility(View.VISIBLE);
			} else {
				mTxtNoMatch.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (mAdapter != null) {
			// Detaches the cursor the loader is releasing, so the adapter stops reading it.
			mAdapter.swapCursor(null);
		}
	}

	/**
	 * Resolves a tapped contact to its phone and email rows. It reads the contact photo once, then
	 * queries the Data table for this contact's rows with the allowed mimetypes and builds one
	 * ContactData per row. If there are none, a toast shows and the row is unchecked; if there is
	 * one, it goes straight to the callbacks; if there are several, a chooser dialog opens
	 * carrying the list as payload.
	 */
	private void showContactDataChooserIfNeeded(final long pContactId, final int pPosition) {
		// test validity
		if(pContactId == -1){
			// Rows without an adapter id, such as list header rows, report -1.
			return;
		}
		Uri idUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, pContactId);

		// The same photo bytes are set on every entry; they stay null when the contact has no
		// photo or the read fails.
		byte[] photoBytes = null;
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getActivity()
				.getContentResolver(), idUri);
		if (input != null) {
			try {
				photoBytes = IoUtil.inputStreamToByteArray(input);
			} catch (IOException e) {
				Log.w(e, "showContactDataChooserIfNeeded");
			}
			// Closed after the read attempt, whether or not it threw.
			IoUtil.close(input);
		}

		final String[] dataProjection = { ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID };

		// The contact id is a long, so concatenating it keeps the selection well-formed; the
		// mimetypes go through placeholders.
		final String whereContactId = ContactsContract.Data.CONTACT_ID + "=" + pContactId;
		final String whereMimeType = " AND (mimetype=? OR mimetype=? )";
		final String where = whereContactId + whereMimeType;
		// In sms-only mode both placeholders hold the phone type, so only phone rows match;
		// otherwise phone and email rows both match.
		final String[] whereValues = { ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, mSmsOnly ? ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
				: ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE };

		// Sorting by mimetype keeps phone rows and email rows grouped in the chooser.
		Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, dataProjection, where, whereValues,
				ContactsContract.Data.MIMETYPE);
		final ArrayList<ContactData> contactDataList = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				ContactData contactData = new ContactData();
				contactData.thumbnail = photoBytes;
				contactData.name = cursor.getString(0);
				contactData.contactId = cursor.getLong(3);
				// Email.ADDRESS and the phone number share the DATA1 column, so column 1 holds the
				// number for phone rows and the address for email rows.
				if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
					contactData.phoneNumber = cursor.getString(1);
				} else {
					contactData.email = cursor.getString(1);
				}
				contactDataList.add(contactData);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (contactDataList.isEmpty()) {
			// Unchecks the tapped row so it does not stay marked as chosen.
			getListView().setItemChecked(pPosition, false);
			ToastHelper.get().shortToast(mSmsOnly ? R.string.contact_native_pick_choseData_noData_smsOnly
					: R.string.contact_native_pick_choseData_noData);
		} else if (contactDataList.size() == 1) {
			getCallbacks().onContactDataPicked(contactDataList.get(0));
		} else {

			// Labels follow the list order, so label i names entry i of the payload; a phone
			// number is preferred when an entry has one.
			final ArrayList<CharSequence> radios = new ArrayList<>(contactDataList.size());
			for (ContactData contactData : contactDataList) {
				if (contactData.phoneNumber != null) {
					radios.add(contactData.phoneNumber);
				} else {
					radios.add(contactData.email);
				}
			}
			AlertDialogFragment.newInstance(0).title(R.string.contact_native_pick_choseData_title).items(radios).payload(contactDataList).show(this);
		}
	}

	/**
	 * Stores the filter. With permission, it restarts loader 0 so that onCreateLoader builds the
	 * query from the new text; without permission, it only shows the no-permission view.
	 */
	public void setFilter(final String pFilter) {
		this.mFilter = pFilter;
		// check if have permission
		if (PermissionManager.checkPermission(getListView().getContext(), FWPermission.CONTACT)) {
			LoaderManager.getInstance(this).restartLoader(0, null, this);
			// display list since we have permission
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.GONE);
			}
		} else {
			// hide list, we don't have permission
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.VISIBLE);
			}

		}
	}

	public String getFilter() {
		return this.mFilter;
	}

	/**
	 * Ignored until the first load has built the adapter.
	 */
	public void addAlreadyInvitedContactIdList(long contactIdList) {
		if (mAdapter != null) {
			mAdapter.addAlreadyInvitedContactIdList(contactIdList);
		}
	}
	
	private boolean canShareUrlViaThisApp(final String pAppPackage, final String pUrl) {
		// filter application
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, pUrl);
		final List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);
		if(!resInfoList.isEmpty()){
			for (ResolveInfo resolveInfo : resInfoList) {
				// check sharing package name match
				if (resolveInfo.activityInfo.packageName.toLowerCase().contains(pAppPackage) || resolveInfo.activityInfo.name.toLowerCase().contains(pAppPackage)) {
					intent.setPackage(resolveInfo.activityInfo.packageName);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Opens the system chooser with the text so the user can pick any app that accepts plain text;
	 * the null title leaves the platform default.
	 */
	private void launchShareIntent(final String pUrl) {
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, pUrl);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Only makes the share row visible, so the header must already be inflated.
	 */
	public void initWhatsAppButton() {
		final View conInviteOther = mHeaderView.findViewById(R.id.conInviteOther);
		conInviteOther.setVisibility(View.VISIBLE);
	}

	/**
	 * The first call inflates the header, wires its click rows, adds it to the list and returns
	 * before setting any titles. Later calls show the share row again and set the manual and child
	 * titles from the filter; with the filter "Ann", both use their with-name strings formatted
	 * with "Ann".
	 */
	private void updateHeaderView() {
		if(mHeaderView == null) {
			mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.contact_data_invite_list_header, null);

			// permission view handle
			noPermissionView = mHeaderView.findViewById(R.id.noPermission);

			initWhatsAppButton();

			mHeaderView.findViewById(R.id.conInviteManually).setOnClickListener(v -> {
                // Passes the filter text as the first name so the manual invite form starts
                // prefilled; the result goes to mRequestInvite.
                final Intent intent = new Intent(v.getContext(), InvitationEditActivity.class);
                if (!TextUtils.isEmpty(mFilter)) {
                    intent.putExtra(InvitationEditActivity.EXTRA_FIRST_NAME, mFilter);
                }
                mRequestInvite.launch(intent);
            });
			// The from-circles row appears only when canInviteMembers is true.
			mHeaderView.findViewById(R.id.conInviteFromCircles).setVisibility(canInviteMembers ? View.VISIBLE : View.GONE);
			mHeaderView.findViewById(R.id.conInviteFromCircles).setOnClickListener(v -> {
				final Intent intent = new Intent(v.getContext(), InvitationFromCirclesActivity.class);
				if (!TextUtils.isEmpty(mFilter)) {
					intent.putExtra(InvitationEditActivity.EXTRA_FIRST_NAME, mFilter);
				}
				mRequestInvite.launch(intent);
			});


			mHeaderView.findViewById(R.id.conInviteOther).setOnClickListener(v -> {
                AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Invite_link));
                // Asks for an invitation link asynchronously after recording an invite-link
                // analytics event; the callback formats the link into the invitation message and
                // opens the share chooser.
                IApiClientRequest reqGetInvitationURL = ApiClientRequestFactory.newRequest();
                IFamilyApiFutured stubForInvitationURL = reqGetInvitationURL.getStub(IFamilyApiFutured.class);
                stubForInvitationURL.getinvitationlink().addCallback(new AFutureCallback<URI>() {

                    @Override
                    public void onResult(URI data) {
                        launchShareIntent(getString(R.string.invitation_sms_body, data.toString()));
                    }
                });

                try {
                    reqGetInvitationURL.doRequestAsync();
                } catch (FizApiCodecException e) {
                    e.printStackTrace();
                }

            });

			mHeaderView.findViewById(R.id.conChildAccount).setOnClickListener(v -> {
                final Intent intent = new Intent(v.getContext(), InvitationChildActivity.class);
                if (!TextUtils.isEmpty(mFilter)) {
                    intent.putExtra(InvitationChildActivity.EXTRA_FIRST_NAME, mFilter);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // The result goes to mRequestInviteChild, which reads the firstName extra from the
                // returned data.
                mRequestInviteChild.launch(intent);
            });

			// The header is added as selectable, which is why clicks at position 0 are filtered
			// out in onListItemClick.
			getListView().addHeaderView(mHeaderView, null, true);
			return;
		}
		else
		{
			initWhatsAppButton();
		}

		final TextView txtTitle = mHeaderView.findViewById(R.id.txtTitle);
		final TextView txtChildAccountTitle = mHeaderView.findViewById(R.id.txtTitleChildAccount);
		if(TextUtils.isEmpty(mFilter)) {
			txtTitle.setText(R.string.contact_native_pick_inviteManually);
			txtChildAccountTitle.setText(R.string.contact_native_pick_inviteChild);
		}
		else {
			txtTitle.setText(getActivity().getString(R.string.contact_native_pick_inviteManually_withName, mFilter));
			txtChildAccountTitle.setText(getActivity().getString(R.string.contact_native_pick_inviteChild_withName, mFilter));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Permission is checked again on each resume, so a grant given while away starts the
		// loader here; initLoader reuses an existing loader with the same id instead of querying
		// again.
		if(PermissionManager.checkPermission(getListView().getContext(), FWPermission.CONTACT)) {
			LoaderManager.getInstance(this).initLoader(0, null, this);
			// display list since we have permission
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.GONE);
			}
		} else {
			// hide list, we don't have permission
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.VISIBLE);
			}
		}
		// Titles are refreshed only once the header exists.
		if(mHeaderView != null){
			updateHeaderView();
		}

	}

	/**
	 * Inflates the footer once; on later calls it removes the footer first so it is never added
	 * twice. It is added back only with permission. Without permission, the no-permission view is
	 * shown and the rationale flow is attached to it.
	 */
	private void updateFooterView() {
		if (mFooterView == null) {
			mFooterView = getActivity().getLayoutInflater().inflate(R.layout.contact_data_invite_list_footer, null);
		} else {
			getListView().removeFooterView(mFooterView);
		}

		if(PermissionManager.checkPermission(getContext(), FWPermission.CONTACT)) {
			getListView().addFooterView(mFooterView, null, true);
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.GONE);
			}
		} else {
			if(noPermissionView != null) {
				noPermissionView.setVisibility(View.VISIBLE);
			}
			// The cast needs the header's no-permission view to be an EmptyScreenViews; both
			// callers run updateHeaderView first, so the view is already set here.
			PermissionRationaleDialog.allowFromEmptyScreen((BaseActivity) getActivity(), (EmptyScreenViews) noPermissionView, FWPermission.CONTACT, REQUEST_PERMISSION_CONTACT);
		}

		// Looked up on every call, always from the single footer instance.
		mTxtNoMatch = mFooterView.findViewById(R.id.txtNoMatch);
	}

	/**
	 * Registered during construction, since the activity-result API must be registered before the
	 * fragment is created. On an OK result with data, it shows a confirmation sheet naming the
	 * child from the firstName extra. The sheet's main action finishes the host activity, and its
	 * link action does nothing.
	 */
	private final ActivityResultLauncher<Intent> mRequestInviteChild = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				String title = getString(R.string.invitation_child_end_title);
				String message = getString(R.string.invitation_child_end_message, data.getStringExtra("firstName"));
				String actionLabelCanceled = getString(R.string.invite_new_member_confirmation_continue);
				String actionLabelCanceledLink = getString(R.string.common_close);
				Integer anim = R.raw.anim_verified_check;

				Function0<Unit> onActionClicked = () -> {
					requireActivity().finish();
					return null;
				};
				Function0<Unit> onActionLinkClicked = () -> null;

				GenericBottomSheetDialog genericBottomSheetDialog = new GenericBottomSheetDialog(false, title, message, actionLabelCanceled, actionLabelCanceledLink, anim, -1, null, null, onActionClicked, onActionLinkClicked);
				genericBottomSheetDialog.setOnDismiss(() -> null).show(getChildFragmentManager(), "childaccountinfo");
			}
		}
	});

	/**
	 * Shows the same kind of sheet for member invites, with generic confirmation texts; it appears
	 * on an OK result without needing any result data.
	 */
	private final ActivityResultLauncher<Intent> mRequestInvite = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Function0<Unit> onActionClicked = () -> {
				requireActivity().finish();
				return null;
			};
			Function0<Unit> onActionLinkClicked = () -> null;
			GenericBottomSheetDialog genericBottomSheetDialog = new GenericBottomSheetDialog(
                    false,
                    getString(R.string.invite_new_member_confirmation_title),
                    getString(R.string.invite_new_member_confirmation_description),
                    getString(R.string.invite_new_member_confirmation_continue),
                    getString(R.string.common_close),
                    R.raw.anim_verified_check,
                    -1,
                    null,
                    null,
                    onActionClicked,
                    onActionLinkClicked
            );
			genericBottomSheetDialog.setOnDismiss(() -> null).show(getChildFragmentManager(), "childaccountinfo");
		}
	});
}
