/*
 * Binds rows of a contacts cursor to list items, with the contact id in column 0 and the display
 * name in column 1; the row layout depends on the mode. In invite mode it keeps a set of contact
 * ids already invited. Rows for those ids show an invited-style button and report themselves
 * disabled, and adding an id refreshes the list. The separator under each row is hidden on the
 * last row.
 */
package com.draladex.app.contact.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import com.draladex.R;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;

import java.util.HashSet;

public class ContactDataAdapter extends CursorAdapter {

	/**
	 * Ids marked through addAlreadyInvitedContactIdList; as a HashSet, adding the same id twice
	 * has no effect, and lookups during bind and isEnabled are cheap.
	 */
	private final HashSet<Long> mAlreadyInvitedContactIdList = new HashSet<>();
	private final ContactDataListFragment.Mode mMode;

	ContactDataAdapter(Context context, Cursor c, ContactDataListFragment.Mode mode) {
		super(context, c, 0);
		mMode = mode;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		int layoutId = 0;
		switch (mMode) {
			case INVITE:
				layoutId = R.layout.contact_data_list_item_invite;
				break;
			case PICK:
				layoutId = R.layout.contact_data_list_item_pick;
				break;
		}
		return LayoutInflater.from(context).inflate(layoutId, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final long contactId = cursor.getLong(0);
		TextView txtName = ViewHolder.get(view, R.id.txtName);
		txtName.setText(cursor.getString(1));
		AvatarView vieAvatar = ViewHolder.get(view, R.id.vieAvatar);
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		vieAvatar.fill(cursor.getString(1), contactUri.toString());

		if(mMode == ContactDataListFragment.Mode.INVITE) {
			Button btnInvite = ViewHolder.get(view, R.id.btnInvite);
			// Both branches set background, text and colour because row views are recycled;
			// setting only the invited look would leave a reused row looking invited.
			if (mAlreadyInvitedContactIdList.contains(contactId)) {
				btnInvite.setBackgroundResource(R.drawable.phonebook_invited_button_background);
				btnInvite.setText(R.string.contact_native_pick_btnInvited);
				btnInvite.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_white, null));
			} else {
				btnInvite.setBackgroundResource(R.drawable.phonebook_invite_button_background);
				btnInvite.setText(R.string.contact_native_pick_btnInvite);
				btnInvite.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.contact_data_invite_text, null));
			}

		}

		final View vieSeparator = ViewHolder.get(view, R.id.vieSeparator);
		// The null check lets a layout without a separator still bind.
		if (vieSeparator != null) {
			if (cursor.isLast()) {
				vieSeparator.setVisibility(View.GONE);
			} else {
				vieSeparator.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean isEnabled(int position) {
		if (mMode == ContactDataListFragment.Mode.INVITE) {
			// Moves the adapter's cursor to the asked row to read its id; a row whose id is in the
			// invited set cannot be clicked.
			getCursor().moveToPosition(position);
			final long contactId = getCursor().getLong(0);
			return !mAlreadyInvitedContactIdList.contains(contactId);
		}
			return super.isEnabled(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, which invite mode needs in
		// order to disable invited rows.
		return false;
	}

	void addAlreadyInvitedContactIdList(long contactIdList) {
		mAlreadyInvitedContactIdList.add(contactIdList);
		// Rebinds the visible rows so the newly invited contact switches to the invited button and
		// becomes disabled.
		notifyDataSetChanged();
	}
}
