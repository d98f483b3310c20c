/*
 * Wraps one location and one family member as a row in the sharing settings list, and derives the
 * row's label, icon, background colour and temporary-badge visibility from the location's
 * authorized mode. ALWAYS counts as temporary when its end date is still in the future, so the
 * same location can change from temporary to always as time passes. The label is null when the
 * location or its mode is missing, while the icon and colour fall back to the never variants.
 */
package com.draladex.app.location.settings.sharing;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

import java.util.Date;

public class Item {
	
	private final Context mContext;
	private final ILocation mLocation;
	private final IExtendedFamilyMember mMember;
	
	public Item(Context context, ILocation loc, IExtendedFamilyMember member) {
		mContext = context;
		mLocation= loc;
		mMember = member;
	}

	/**
	 * Returns an empty string rather than null when there is no member.
	 */
	public String getFirstName(){
		
		if(mMember!=null) {
			return mMember.getFirstName();
		} else {
			return "";
		}
	}


	/**
	 * Any mode other than ALWAYS and PLACES is shown as never.
	 */
	public String getSharingModeText() {
		if (mLocation==null || mLocation.getAuthorized() == null) {
			return null;
		}

		switch (mLocation.getAuthorized()) {
			case ALWAYS:
				if(getIsTemporary()) {
					return mContext.getString(R.string.location_sharingMode_temporary);
				}
				return mContext.getString(R.string.location_sharingMode_always);
			case PLACES:
				return mContext.getString(R.string.location_sharingMode_placeOnly);
			default:
				return mContext.getString(R.string.location_sharingMode_never);
		}
	}

	/**
	 * Returns a visibility constant so a binding can show the temporary badge only for temporary
	 * sharing.
	 */
	public int getTempVisibility() {
		if(getIsTemporary()){
			return View.VISIBLE;
		} else {
			return View.GONE;
		}
	}

	/**
	 * True only for ALWAYS with an end date strictly after the current time, so an end date one
	 * minute in the past gives false. The result is computed again on every call.
	 */
	public boolean getIsTemporary(){

		if (mLocation==null) {
			return false;
		}

		if(mLocation.getAuthorized() == GeolocSharingEnum.ALWAYS
				&& mLocation.getAuthorizedEndDate()!=null
				&& mLocation.getAuthorizedEndDate().after(new Date())) {
			return true;
		} else {
			return false;
		}

	}

	@DrawableRes
	public int getSharingModeIcon() {
		if (mLocation==null || mLocation.getAuthorized() == null) {
			return R.drawable.ic_selective_location_sharing_never;
		}

		switch (mLocation.getAuthorized()) {
			case ALWAYS:
				if(getIsTemporary()) {
					return R.drawable.ic_selective_location_sharing_temporary;
				}
				return R.drawable.ic_selective_location_sharing_always;
			case PLACES:
				return R.drawable.ic_selective_location_sharing_places_only;
			default:
				return R.drawable.ic_selective_location_sharing_never;
		}
	}

	@ColorRes
	public int getSharingModeBgColor() {
		if (mLocation==null || mLocation.getAuthorized() == null) {
			return R.color.location_mode_bg_never;
		}

		switch (mLocation.getAuthorized()) {

			case ALWAYS:
				if(getIsTemporary()) {
					return R.color.location_mode_bg_temporary;
				}
				return R.color.location_mode_bg_always;
			case PLACES:
				return R.color.location_mode_bg_placeOnly;
			default:
				return R.color.location_mode_bg_never;
		}
	}



	/**
	 * Returns the member as an IProfile, which can be null.
	 */
	public IProfile getMember() {
		return mMember;
	}

	public ILocation getLocation() {
		return mLocation;
	}
}
