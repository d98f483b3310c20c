/*
 * Stand-in for the app's backend server (not the real server): "ctc" calls (the circle's address book).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.ContactSyncBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApi;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.impl.types.FizDate;

/**
 * {@link IContactApi}: ctcget, ctclist, ctcsync, ctccreate2, ctcput, ctcupdatebean, ctcdelete. Contacts are kept in the
 * object store (type contact) of the circle, so metasync/metaget/metadelete serve them too. Pictures are not kept.
 */
public class ContactHandler extends ApiHandler {

	public ContactHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IContactApi.class;
	}

	private ContactBean find(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		if (id == null || id.getType() != MetaIdTypeEnum.contact || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account().id)) {
			throw new FizApiModelDoesNotExistException("no contact " + id);
		}
		return (ContactBean) state.objects.get(id);
	}

	public IContact get(MetaId contactId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		return find(contactId);
	}

	public List<? extends IContact> list() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<IContact> out = new ArrayList<>();
		for (Object o : state.objects.list(family().id, MetaIdTypeEnum.contact)) {
			out.add((IContact) o);
		}
		return out;
	}

	public ContactSyncBean listforSync(String syncToken, Date date) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		ContactSyncBean bean = new ContactSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(new ArrayList<>(list()));
		bean.setDeletedIds(new ArrayList<>());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	public IContact create2(String firstName, String lastName, String function, GenderEnum gender, Date birthday, String note, FizFile[] pictures,
			IDevice[] devices, List<String> addresses, List<PlaceTypeEnum> addrTypeList) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		ContactBean contact = new ContactBean();
		contact.setFirstName(firstName);
		contact.setLastName(lastName);
		contact.setFunction(function);
		contact.setGender(gender);
		contact.setBirthDate(FizDate.isDateEmpty(birthday) ? null : birthday); // an empty date means no birthday
		contact.setNote(note);
		contact.setDevices(devices == null ? new LinkedHashSet<>() : new LinkedHashSet<>(List.of(devices)));
		Set<IAddress> set = new LinkedHashSet<>();
		for (int i = 0; addresses != null && i < addresses.size(); i++) {
			AddressBean address = new AddressBean();
			GeocodedAddress geocoded = new GeocodedAddress();
			geocoded.setFormattedAddress(addresses.get(i));
			address.setGeocodedAddress(geocoded);
			address.setPlaceType(addrTypeList != null && i < addrTypeList.size() ? addrTypeList.get(i) : PlaceTypeEnum.UNKNOWN);
			set.add(address);
		}
		contact.setAddresses(set);
		contact.setAccountId(account().id);
		contact.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		contact.setEditable(Boolean.TRUE);
		contact.setPictureDefault(Boolean.TRUE); // no picture kept: the default avatar
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.contact, contact);
		contact.setMetaId(id);
		contact.setContactId(id);
		return contact;
	}

	public IContact put(IContact bean, FizFile[] pictures) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		ContactBean old = find(bean.getMetaId());
		ContactBean contact = bean instanceof ContactBean ? (ContactBean) bean : old;
		contact.setMetaId(old.getMetaId());
		contact.setContactId(old.getMetaId());
		contact.setFamilyId(old.getFamilyId());
		contact.setAccountId(old.getAccountId());
		contact.setEditable(Boolean.TRUE);
		if (FizDate.isDateEmpty(contact.getBirthDate())) {
			contact.setBirthDate(null); // the app sends an empty date to clear the birthday
		}
		state.objects.update(old.getMetaId(), contact);
		return contact;
	}

	public IContact update(IContact bean, FizFile[] pictures) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		return put(bean, pictures);
	}

	public boolean delete(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		for (MetaId id : ids) {
			find(id);
		}
		for (MetaId id : ids) {
			state.objects.delete(id);
		}
		return true;
	}
}
