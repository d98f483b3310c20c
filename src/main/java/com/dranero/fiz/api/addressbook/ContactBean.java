package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * Bean form of IContact (an address book entry of the family); the wire annotations live on IContact.
 */
@EncodableClass(id = 1517546568)
public class ContactBean implements IContact, Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private MetaId contactId;
	private MetaId metaId;
	private MetaId familyId;
	private Long accountId;
	private String firstName;
	private String lastName;
	private String function;
	private GenderEnum gender;
	private Date birthDate;
	private Boolean birthDateNoYear;
	private String note;
	private Set<IDevice> devices;
	private Set<IAddress> addresses;
	private SortedSet<? extends IComment> comments;
	private List<? extends IMedia> medias;
	private URI[] pictureURIs;
	private Boolean pictureDefault;
	private Boolean editable;

	public ContactBean() {
	}

	@Override
	public String toString() {
		return "ContactBean [contactId=" + contactId + ", firstName=" + firstName + ", lastName=" + lastName + "]";
	}

	public MetaId getContactId() {
		return contactId;
	}

	public void setContactId(MetaId contactId) {
		this.contactId = contactId;
	}

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public GenderEnum getGender() {
		return gender;
	}

	public void setGender(GenderEnum gender) {
		this.gender = gender;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Boolean getBirthDateNoYear() {
		return birthDateNoYear;
	}

	public void setBirthDateNoYear(Boolean birthDateNoYear) {
		this.birthDateNoYear = birthDateNoYear;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Set<IDevice> getDevices() {
		return devices;
	}

	@SuppressWarnings("unchecked")
	public void setDevices(Set<? extends IDevice> devices) {
		// Stored as Set<IDevice>: the set is only read through this bean afterwards.
		this.devices = (Set<IDevice>) devices;
	}

	public Set<IAddress> getAddresses() {
		return addresses;
	}

	@SuppressWarnings("unchecked")
	public void setAddresses(Set<? extends IAddress> addresses) {
		// Stored as Set<IAddress>: the set is only read through this bean afterwards.
		this.addresses = (Set<IAddress>) addresses;
	}

	public SortedSet<? extends IComment> getComments() {
		return comments;
	}

	public void setComments(SortedSet<? extends IComment> comments) {
		this.comments = comments;
	}

	public List<? extends IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	public Boolean isPictureDefault() {
		return pictureDefault;
	}

	public void setPictureDefault(Boolean pictureDefault) {
		this.pictureDefault = pictureDefault;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
}
