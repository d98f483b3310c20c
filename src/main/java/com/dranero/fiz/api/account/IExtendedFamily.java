package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.profile.IProfile;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A family with its extended members (profiles), invitations, state and counters. Bound to
 * server.ExtendedFamilyBean in the app.
 */
@EncodableClass(id = -1023326994)
public interface IExtendedFamily extends IFamily {

	Set<? extends IExtendedFamilyMember> getExtendedFamilyMembers();

	// Named apart from IFamily "members", which carries the plain members.
	@Encodable(value = "extendedMembers", isNullable = true)
	void setExtendedFamilyMembers(Set<? extends IExtendedFamilyMember> extendedFamilyMembers);

	Boolean getIsFirstFamily();

	@Encodable(isNullable = true)
	void setIsFirstFamily(Boolean isFirstFamily);

	Integer getWallCounter();

	@Encodable(isNullable = true)
	void setWallCounter(Integer wallCounter);

	AccountStateBean getState();

	@Encodable(isNullable = true)
	void setState(AccountStateBean state);

	List<? extends IInvitation> getInvitations();

	@Encodable(isNullable = true)
	void setInvitations(List<? extends IInvitation> invitations);

	Map<Long, ? extends IProfile> getDeletedProfiles();

	@Encodable(isNullable = true)
	void setDeletedProfiles(Map<Long, ? extends IProfile> deletedProfiles);

	IExtendedFamilyMember getExtendedFamilyMember(long accountId);

	Map<Long, IExtendedFamilyMember> getExtendedFamilyMemberById();

	IProfile getProfile(Long accountId);

	Map<Long, ? extends IProfile> getProfiles();
}
