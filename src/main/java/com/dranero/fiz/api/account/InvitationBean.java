/*
 * Holds one invitation's data behind the IInvitation interface as plain stored fields, with two
 * identifiers computed rather than stored. The owner id feeds both getFamilyId and getMetaId, and
 * setMetaId writes back the owner and invitation ids, so a meta id read after setMetaId carries
 * the same pair. Setters store whatever reference they receive, with no checks except the type
 * test in setMetaId.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 155667)
public class InvitationBean implements IInvitation {

	private static final long serialVersionUID = 6586069420035445193L;
	private Long invitationId;
    private Long ownerId;
	private Long accountId;
	/**
	 * tokenId and the token field are set independently; nothing here keeps them pointing at the
	 * same token.
	 */
	private Long tokenId;
    private String firstname;
    private Date creationdate;
	private IToken token;
	private FamilyRoleTypeEnum familyRole;
	private FamilyAdminRightEnum adminRights;
	private String customFamilyRole;
	/**
	 * The array is kept by reference in both setter and getter, so later changes to the caller's
	 * array show through this bean.
	 */
	private URI[] pictureURIs;
	/**
	 * pictureDefault and editable are Boolean objects and start as null, while reminderSet is a
	 * primitive that starts as false.
	 */
	private Boolean pictureDefault;
	private List<? extends IMedia> medias;
	private InvitationStatusEnum invitationStatus;
	private String originalSms;
	private boolean reminderSet;
	private Boolean editable;

	@Override
    public Long getInvitationId() {
        return invitationId;
    }
    @Override
    public void setInvitationId(Long invitationId) {
        this.invitationId = invitationId;
    }
    @Override
    public Long getOwnerId() {
        return ownerId;
    }
    @Override
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
	/**
	 * Builds a new family-typed MetaId from the current owner id on every call, so it follows
	 * later setOwnerId calls; with ownerId 7 the result is a family id carrying 7.
	 */
	@Override
	public MetaId getFamilyId() {
		return new MetaId(MetaIdTypeEnum.family, getOwnerId());
	}
	// The family id is derived from the owner id, so setting it has no effect.
	@Override
	public void setFamilyId(MetaId familyId) {
	}
	@Override
    public Long getAccountId() {
        return accountId;
    }
    @Override
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
	@Override
	public Long getTokenId() {
		return this.tokenId;
	}
	@Override
	public void setTokenId(Long tokenId) {
		this.tokenId = tokenId;
	}
    @Override
    public String getFirstname() {
        return firstname;
    }
    @Override
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
    @Override
    public Date getCreationdate() {
        return creationdate;
    }
    @Override
    public void setCreationdate(Date creationdate) {
        this.creationdate = creationdate;
    }

	@Override
	public IToken getToken() {
		return token;
	}

	@Override
	public void setToken(IToken token) {
		this.token = token;
	}
    @Override
	public FamilyRoleTypeEnum getFamilyRole() {
		return familyRole;
	}
    @Override
	public void setFamilyRole(FamilyRoleTypeEnum familyRole) {
		this.familyRole = familyRole;
	}
    @Override
    public FamilyAdminRightEnum getAdminRights() {
        return adminRights;
    }
    @Override
    public void setAdminRights(FamilyAdminRightEnum adminRights) {
        this.adminRights = adminRights;
    }
    @Override
    public String getCustomFamilyRole() {
        return customFamilyRole;
    }
    @Override
    public void setCustomFamilyRole(String customFamilyRole) {
        this.customFamilyRole = customFamilyRole;
    }
    /**
     * Combines the current owner and invitation ids into a new invitation-typed MetaId on each
     * call; owner 7 and invitation 42 give an invitation id holding 7 and 42.
     */
    @Override
	public MetaId getMetaId() {
		return new MetaId(MetaIdTypeEnum.invitation, getOwnerId(), getInvitationId());
	}
    /**
     * Accepts only invitation-typed ids, and the type check runs before any field changes, so a
     * rejected id leaves ownerId and invitationId as they were. Passing null fails at the getType
     * call with a NullPointerException.
     */
    @Override
	public void setMetaId(MetaId invitationId) {
		if (invitationId.getType() != MetaIdTypeEnum.invitation) {
			throw new InvalidParameterException("invitationId must be of type invitation and not : " + invitationId.getType());
		}
		// The meta id's owner becomes ownerId and its object id becomes invitationId, so this call
		// also shifts what getFamilyId returns.
		setOwnerId(invitationId.getOwnerId());
		setInvitationId(invitationId.getObjectId());
	}

	@Override
	public URI[] getPictureURIs() {
		return this.pictureURIs;
	}

	@Override
	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	@Override
	public Boolean isPictureDefault() {
		return pictureDefault;
	}

	@Override
	public void setPictureDefault(Boolean pictureDefault) {
		this.pictureDefault = pictureDefault;
	}

	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	@Override
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	@Override
	public InvitationStatusEnum getInvitationStatus() {
		return invitationStatus;
	}

	@Override
	public void setInvitationStatus(InvitationStatusEnum invitationStatus) {
		this.invitationStatus = invitationStatus;
	}

	@Override
	public String getOriginalSms() {
		return originalSms;
	}

	@Override
	public void setOriginalSms(String originalSms) {
		this.originalSms = originalSms;
	}

	@Override
	public boolean isReminderSet() {
		return reminderSet;
	}

	@Override
	public void setReminderSet(boolean reminderSet) {
		this.reminderSet = reminderSet;
	}

	@Override
	public Boolean getEditable() {
		return editable;
	}

	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	/**
	 * Arrays.toString prints the picture URIs' contents instead of the array's identity; the
	 * nested token and media list rely on their own toString.
	 */
	@Override
	public String toString() {
		return "InvitationBean [invitationId=" + invitationId + ", ownerId=" + ownerId + ", accountId=" + accountId
				+ ", tokenId=" + tokenId + ", firstname=" + firstname + ", creationdate=" + creationdate + ", token="
				+ token + ", familyRole=" + familyRole + ", adminRights=" + adminRights + ", customFamilyRole="
				+ customFamilyRole + ", pictureURIs=" + Arrays.toString(pictureURIs) + ", pictureDefault=" + pictureDefault
				+ ", medias=" + medias + ", invitationStatus=" + invitationStatus + ", originalSms=" + originalSms
				+ ", reminderSet=" + reminderSet + "]";
	}

}
