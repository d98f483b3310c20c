package com.draladex.app.location;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.IPlace;
import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * What a map marker stands for: a member or a place, with the member's regular and selected icons
 * (null when the marker keeps one icon).
 */
class MarkerData {
	final IExtendedFamilyMember member;
	final IPlace place;
	BitmapDescriptor iconRegular;
	BitmapDescriptor iconSelected;

	MarkerData(IExtendedFamilyMember member) {
		this.member = member;
		this.place = null;
	}

	MarkerData(IPlace place) {
		this.member = null;
		this.place = place;
	}
}
