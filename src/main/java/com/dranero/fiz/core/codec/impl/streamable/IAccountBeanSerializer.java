/*
 * Serializes an account into a ByteBuffer as a presence byte followed by its id, dates, flags,
 * identifier set and name, and deserializes the same layout into a new AccountBean. Scalars use
 * the inherited long, date, boolean and string codecs. The identifier set goes to the main
 * serializer with a descriptor naming a Set of the identifier interface. The stream carries no
 * field names, so both methods must list the fields in identical order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

class IAccountBeanSerializer extends ABeanSerializer<IAccount> {

	IAccountBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IAccount> gc, IAccount myBean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// For a null account only the byte 0 is written, and deserialize reads it back as null.
		if (myBean == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		Long  accountId = myBean.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, accountId);

		Date creationDate = myBean.getCreationDate();
		primitiveDateCodec.setToBuffer(buffer, creationDate);

		Boolean  deleted = myBean.isDeleted();
		primitiveBooleanCodec.setToBuffer(buffer, deleted);

		Set<IAccountIdentifier> accountIdentifiers = myBean.getAccountIdentifiers();
		// The set sits between the deleted flag and the last login date in the layout; the
		// descriptor binds E to the identifier interface so the main serializer picks the codec
		// for each element.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IAccountIdentifier.class, "E", null, null)}),  accountIdentifiers, buffer, false);

		Date lastLoginDate = myBean.getLastLoginDate();
		primitiveDateCodec.setToBuffer(buffer, lastLoginDate);

		String  name = myBean.getName();
		primitiveStringCodec.setToBuffer(buffer, name);

		// Five terms flags follow the name, each written as one boolean in this fixed sequence;
		// adding a flag means inserting its read at the matching position in deserialize.
		Boolean  termsChecked = myBean.getTermsChecked();
		primitiveBooleanCodec.setToBuffer(buffer, termsChecked);

		Boolean  termsHtcChecked = myBean.getTermsHtcChecked();
		primitiveBooleanCodec.setToBuffer(buffer, termsHtcChecked);

		Boolean  termsOrangeFamilyPlaceChecked = myBean.getTermsOrangeFamilyPlaceChecked();
		primitiveBooleanCodec.setToBuffer(buffer, termsOrangeFamilyPlaceChecked);

		Boolean  termsProximusFamilyChecked = myBean.getTermsProximusFamilyChecked();
		primitiveBooleanCodec.setToBuffer(buffer, termsProximusFamilyChecked);

		Boolean  termsSprintChecked = myBean.getTermsSprintChecked();
		primitiveBooleanCodec.setToBuffer(buffer, termsSprintChecked);
	}
	@Override
	public IAccount deserialize(GenerifiedClass<? extends IAccount> gc, ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte hasObject = buffer.get();

		if (hasObject==0) {
			return null;
		}
		// The interface is always rebuilt as AccountBean, whatever implementation was serialized,
		// so callers get that class back.
		IAccount myBean = new AccountBean();

		Long  accountId = primitiveLongCodec.getFromBuffer(buffer);
		myBean.setAccountId(accountId);

		Date creationDate = primitiveDateCodec.getFromBuffer(buffer);
		myBean.setCreationDate(creationDate);

		Boolean  deleted = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setDeleted(deleted);

		Set<IAccountIdentifier> accountIdentifiers = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IAccountIdentifier.class, "E", null, null)}),  buffer, false);
		myBean.setAccountIdentifiers(accountIdentifiers);

		Date lastLoginDate = primitiveDateCodec.getFromBuffer(buffer);
		myBean.setLastLoginDate(lastLoginDate);

		String  name = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setName(name);

		Boolean  termsChecked = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setTermsChecked(termsChecked);

		Boolean  termsHtcChecked = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setTermsHtcChecked(termsHtcChecked);

		Boolean  termsOrangeFamilyPlaceChecked = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setTermsOrangeFamilyPlaceChecked(termsOrangeFamilyPlaceChecked);

		Boolean  termsProximusFamilyChecked = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setTermsProximusFamilyChecked(termsProximusFamilyChecked);

		Boolean  termsSprintChecked = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setTermsSprintChecked(termsSprintChecked);

		return myBean;
	}
	@Override
	public Integer getFizClassId() {
		return 1393944668;
	}
}
