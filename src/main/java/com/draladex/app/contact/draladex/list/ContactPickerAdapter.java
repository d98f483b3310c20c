package com.draladex.app.contact.draladex.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

import java.util.List;

/**
 * Device contacts with a check each; a tap toggles the contact's isSelected.
 */
public class ContactPickerAdapter extends RecyclerView.Adapter<ContactPickerAdapter.ViewHolder> {

	private final List<ContactListActivity.NativeContactInfo> mContacts;

	public ContactPickerAdapter(List<ContactListActivity.NativeContactInfo> contacts) {
		mContacts = contacts;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
		final ContactListActivity.NativeContactInfo contact = mContacts.get(position);
		holder.txtName.setText(contact.displayName);
		final String details = contact.phoneNumber != null ? contact.phoneNumber : contact.email;
		holder.txtDetails.setText(details);
		holder.txtDetails.setVisibility(details != null ? View.VISIBLE : View.GONE);
		holder.chkSelected.setChecked(contact.isSelected);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contact.isSelected = !contact.isSelected;
				holder.chkSelected.setChecked(contact.isSelected);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mContacts != null ? mContacts.size() : 0;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView txtName;
		final TextView txtDetails;
		final CheckBox chkSelected;

		ViewHolder(View itemView) {
			super(itemView);
			txtName = itemView.findViewById(R.id.txtName);
			txtDetails = itemView.findViewById(R.id.txtDetails);
			chkSelected = itemView.findViewById(R.id.chkSelected);
		}
	}
}
