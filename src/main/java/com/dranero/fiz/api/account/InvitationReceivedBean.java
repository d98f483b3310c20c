/*
 * Bundles a received invitation with the inviter's name, the family name, a blocking status and
 * the pictures and cover media shown with it. It can be built empty and filled through setters, or
 * built in one step with the full constructor. Setters carry Encodable or Generator annotations
 * while getters carry none, and the setters for picture URIs, picture default, cover default and
 * cover medias are the ones marked isNullable.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

@EncodableClass
public class InvitationReceivedBean implements IHasMedia, Serializable {

	/**
	 * Fixes the serialized form's version number, so instances written before a compatible change
	 * can still be read back.
	 */
	private static final long serialVersionUID = -7095111574063652043L;
	
	private IInvitation invitation;
	private String inviterName;
	private String familyName;
	private BlockingStatusEnum blockingStatus;
	private URI[] pictureURIs;
	private Boolean pictureDefault;
	private List<? extends IMedia> medias;
	private Boolean coverDefault;
	private List<? extends IMedia> coverMedias;
	private URI coverURI;
	
	/**
	 * Empty constructor for setter-based construction; every field stays null until set.
	 */
	public InvitationReceivedBean() {
	}
	
	/**
	 * The parameter order puts coverURI before coverDefault and coverMedias, unlike the field
	 * order, so positional callers must follow this signature. Arrays and lists are stored as
	 * passed, not copied.
	 */
	public InvitationReceivedBean(IInvitation invitation, String inviterName, String familyName, BlockingStatusEnum blockingStatus, URI[] pictureURIs, Boolean pictureDefault, List<? extends IMedia> medias, URI coverURI, Boolean coverDefault, List<? extends IMedia> coverMedias) {
		super();
		this.invitation = invitation;
		this.inviterName = inviterName;
		this.familyName = familyName;
		this.blockingStatus = blockingStatus;
		this.pictureURIs = pictureURIs;
		this.pictureDefault = pictureDefault;
		this.medias = medias;
		this.coverDefault = coverDefault;
		this.coverMedias = coverMedias;
		this.coverURI = coverURI;
		
	}

	public IInvitation getInvitation() {
		return invitation;
	}

	@Encodable
	public void setInvitation(IInvitation invitation) {
		this.invitation = invitation;
	}

	public String getInviterName() {
		return inviterName;
	}

	@Encodable
	public void setInviterName(String inviterName) {
		this.inviterName = inviterName;
	}

	public String getFamilyName() {
		return familyName;
	}

	@Encodable
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public BlockingStatusEnum getBlockingStatus(){
		return this.blockingStatus;
	}
	
	@Encodable
	public void setBlockingStatus(BlockingStatusEnum blockingStatus){
		this.blockingStatus = blockingStatus;
	}
	
	@Override
	@Encodable(isNullable=true)
	@Deprecated(since = "2014/02/04")
	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;	
	}

	@Override
	@Deprecated(since = "2014/02/04")
	public URI[] getPictureURIs() {
		return this.pictureURIs;
	}
	
	public Boolean isPictureDefault() {
		return this.pictureDefault;
	}

	@Encodable(isNullable=true)
	public void setPictureDefault(Boolean pictureDefault) {
		this.pictureDefault = pictureDefault;
	}
	
	@Override
	public List<? extends IMedia> getMedias() {
		return this.medias;
	}

	/**
	 * The media setter is marked Generator rather than Encodable, unlike the other setters in this
	 * class.
	 */
	@Override
	@Generator
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	
	public URI getCoverURI() {
		return this.coverURI;
	}

	@Encodable
	public void setCoverURI(URI coverURI) {
		this.coverURI = coverURI;
	}

	public Boolean isCoverDefault() {
		return this.coverDefault;
	}

	@Encodable(isNullable=true)
	public void setCoverDefault(Boolean coverDefault) {
		this.coverDefault = coverDefault;
	}
	
	public List<? extends IMedia> getCoverMedias() {
		return this.coverMedias;
	}

	@Encodable(isNullable=true)
	public void setCoverMedias(List<? extends IMedia> coverMedias) {
		this.coverMedias = coverMedias;
	}

	/**
	 * Prints only the invitation, the two names and the blocking status; picture and cover data
	 * are left out.
	 */
	@Override
	public String toString() {
		return "InvitationReceivedBean [invitation=" + invitation
				+ ", inviterName=" + inviterName + ", familyName=" + familyName
				+ ", blockingStatus=" + blockingStatus + "]";
	}
}
