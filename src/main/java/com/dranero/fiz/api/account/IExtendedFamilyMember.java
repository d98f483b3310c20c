package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.profile.IProfile;

/**
 * A family member with the profile and account data of the person: what the app shows for a member.
 * ExtendedFamilyMemberBean implements it; getAccount() is the member itself, so an "account" value received
 * for it is dropped.
 */
@EncodableClass(id = 1456840928)
public interface IExtendedFamilyMember extends IFamilyMember, IProfile, IAccount {

	Boolean isLoggedAccount();

	@Encodable(value = "isloggedaccount", isNullable = true)
	void setLoggedAccount(Boolean loggedAccount);

	ILocation getCurrentLocation();

	@Encodable(value = "location", isNullable = true)
	void setCurrentLocation(ILocation currentLocation);

	Boolean isPanicButtonActivated();

	@Encodable(isNullable = true)
	void setPanicButtonActivated(Boolean panicButtonActivated);

	Boolean isFWPremiumMemberSubscriber();

	@Encodable(isNullable = true)
	void setFWPremiumMemberSubscriber(Boolean fWPremiumMemberSubscriber);
}
