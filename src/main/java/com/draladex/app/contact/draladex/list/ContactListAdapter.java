/*
 * Renders each IContact as a list row showing the display name, avatar, optional function, one
 * phone-like device and the first email. Rows that do not apply are hidden. Recycled row views are
 * reused, and subviews are looked up through ViewHolder.get.
 */
package com.draladex.app.contact.draladex.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.util.ContactUtil;
import com.draladex.util.ViewHolder;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;

public class ContactListAdapter extends ArrayAdapter<IContact> {

	public ContactListAdapter(Context context) {
		// Resource 0 is passed because getView inflates contact_list_item itself.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View res;

		// A recycled row is reused as is, so every field below is set or hidden again for the new
		// contact.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			res = inflater.inflate(R.layout.contact_list_item, parent, false);
		} else {
			res = convertView;
		}

		IContact contact = getItem(position);
		TextView txtName = (TextView) ViewHolder.get(res, R.id.txtName);
		txtName.setText(ContactUtil.getDisplayName(contact));
		AvatarView vieAvatar = (AvatarView) ViewHolder.get(res, R.id.vieAvatar);
		vieAvatar.fill(contact);
		TextView txtFunction = (TextView) ViewHolder.get(res, R.id.txtFunction);
		// Visibility is set in both branches so a recycled row never keeps the previous contact's
		// function.
		if (TextUtils.isEmpty(contact.getFunction())) {
			txtFunction.setVisibility(View.GONE);
		} else {
			txtFunction.setVisibility(View.VISIBLE);
			txtFunction.setText(contact.getFunction());
		}

		TextView txtDeviceTel = (TextView) ViewHolder.get(res, R.id.txtDeviceTel);
		// The first MOBILE device wins. Failing that, the first device that is not EMAIL, OTHER or
		// SOMETHING_ELSE is used. For devices [EMAIL, OTHER, MOBILE] the MOBILE one is chosen. The
		// mobile-phone icon is shown even when the fallback device is not a mobile.
		IDevice telDevice = null;
		for (IDevice device : contact.getDevices()) {
			if (device.getDeviceType() == DeviceTypeEnum.MOBILE) {
				telDevice = device;
				break;
			}
		}
		if (telDevice == null) {
			for (IDevice d : contact.getDevices()) {
				DeviceTypeEnum deviceTypeEnum = d.getDeviceType();
				if (deviceTypeEnum != DeviceTypeEnum.EMAIL && deviceTypeEnum != DeviceTypeEnum.OTHER && deviceTypeEnum != DeviceTypeEnum.SOMETHING_ELSE) {
					telDevice = d;
					break;
				}
			}
		}
		if (telDevice == null) {
			txtDeviceTel.setVisibility(View.GONE);
		} else {
			txtDeviceTel.setVisibility(View.VISIBLE);
			txtDeviceTel.setText(telDevice.getValue());
			txtDeviceTel
					.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getTintedDrawable(getContext(), R.drawable.ic_mobilephone_16dp, R.color.common_primary), null, null,
																									 null);
		}

		TextView txtDeviceEmail = (TextView) ViewHolder.get(res, R.id.txtDeviceEmail);
		// The first EMAIL device wins; with none, the email row is hidden.
		IDevice mailDevice = null;
		for (IDevice device : contact.getDevices()) {
			if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
				mailDevice = device;
				break;
			}
		}
		if (mailDevice == null) {
			txtDeviceEmail.setVisibility(View.GONE);
		} else {
			txtDeviceEmail.setVisibility(View.VISIBLE);
			txtDeviceEmail.setText(mailDevice.getValue());
			txtDeviceEmail.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getTintedDrawable(getContext(), R.drawable.ic_email_16dp,
																																													R.color.common_primary),
																																 null, null, null);
		}

		return res;
	}
}
