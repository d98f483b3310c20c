package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * An invitation to join a family. InvitationBean implements it.
 */
@EncodableClass(id = 860376258)
public interface IInvitation extends Serializable {

	Long getInvitationId();

	@Encodable(isNullable = true)
	void setInvitationId(Long invitationId);

	Long getOwnerId();

	@Encodable(isNullable = true)
	void setOwnerId(Long ownerId);

	MetaId getFamilyId();

	@Encodable(isNullable = true)
	void setFamilyId(MetaId familyId);

	Long getAccountId();

	@Encodable(isNullable = true)
	void setAccountId(Long accountId);

	Long getTokenId();

	@Encodable(isNullable = true)
	void setTokenId(Long tokenId);

	String getFirstname();

	@Encodable(isNullable = true)
	void setFirstname(String firstname);

	Date getCreationdate();

	@Encodable(isNullable = true)
	void setCreationdate(Date creationdate);

	IToken getToken();

	@Encodable(isNullable = true)
	void setToken(IToken token);

	FamilyRoleTypeEnum getFamilyRole();

	@Encodable(value = "role", isNullable = true)
	void setFamilyRole(FamilyRoleTypeEnum familyRole);

	FamilyAdminRightEnum getAdminRights();

	@Encodable(value = "right", isNullable = true)
	void setAdminRights(FamilyAdminRightEnum adminRights);

	String getCustomFamilyRole();

	@Encodable(value = "customRole", isNullable = true)
	void setCustomFamilyRole(String customFamilyRole);

	MetaId getMetaId();

	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);

	URI[] getPictureURIs();

	@Encodable(isNullable = true)
	void setPictureURIs(URI[] pictureURIs);

	Boolean isPictureDefault();

	@Encodable(isNullable = true)
	void setPictureDefault(Boolean pictureDefault);

	List<? extends IMedia> getMedias();

	@Encodable(isNullable = true)
	void setMedias(List<? extends IMedia> medias);

	InvitationStatusEnum getInvitationStatus();

	@Encodable(isNullable = true)
	void setInvitationStatus(InvitationStatusEnum invitationStatus);

	String getOriginalSms();

	@Encodable(isNullable = true)
	void setOriginalSms(String originalSms);

	boolean isReminderSet();

	@Encodable
	void setReminderSet(boolean reminderSet);

	Boolean getEditable();

	@Encodable(isNullable = true)
	void setEditable(Boolean editable);
}
