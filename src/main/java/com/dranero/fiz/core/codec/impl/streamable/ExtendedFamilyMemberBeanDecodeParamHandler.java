/*
 * Decodes an ExtendedFamilyMemberBean from a streamed sequence of events, one key at a time.
 * startObject creates the bean. For each property, startObjectProperty saves the key in
 * currentKey. It then either returns the Class the value should be parsed as, or pushes a child
 * handler onto decoderStack whose consumer puts the nested result in currentValue and pops that
 * handler again. endObjectProperty then copies currentValue into the bean under the same key.
 * endObject gives the finished bean to resultConsumer, so the bean is complete only after that
 * last call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ExtendedFamilyMemberBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Handler for one ExtendedFamilyMemberBean; nested accounts, locations, sets, lists and arrays are
 * handed to child handlers on the shared decoderStack.
 */
class ExtendedFamilyMemberBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled in. It is created by startObject and written to by every endObjectProperty
	 * branch, so startObject must run before any property is stored.
	 */
	ExtendedFamilyMemberBean baseBean;

	ExtendedFamilyMemberBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> clazz, boolean byReference, boolean stopAtInterface, IConsumer<Object> resultConsumer, boolean stopParsingWhenComplete) {
		super(engine, decoderStack, clazz, byReference, stopAtInterface, resultConsumer, stopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer finalclassId) throws IOException, FizApiCodecException {
		// When isDynamic is set, the base class handles the start and no ExtendedFamilyMemberBean
		// is created here.
		if (isDynamic) {
			super.startObject(finalclassId);
			return;
		}
		// A new bean for each decoded object, so fields missing from the input keep the bean's
		// defaults.
		this.baseBean = new ExtendedFamilyMemberBean();
	}

	/**
	 * A non-null return names the type the value is parsed as directly; null means a child handler
	 * was pushed and will deliver the value through its consumer. Either way, currentKey is set
	 * first so that endObjectProperty can route the value.
	 */
	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		// account=IAccount
		if ("account".equals(key)) {
			this.currentKey = key;
			// The result is stored before the pop, so when control comes back to this handler,
			// currentValue already holds the decoded account.
			IConsumer<Object> accountDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// A dedicated handler for IAccount with its flags all set to false; its consumer is
			// the only link back to this bean.
			IAccountDecodeParamHandler accountDecodeParamHandler = new IAccountDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(IAccount.class), false, false, accountDecoderConsumer, false);
			this.decoderStack.push(accountDecodeParamHandler);
			return null; // require parsing
		}
		// accountId=Long
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class; // immediate parsing
		}
		// addresses=Set<IAddress>
		if ("addresses".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> setIAddressDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Sets have no dedicated handler: the generic BaseDecodeParamHandler gets a Set type
			// whose element type IAddress is bound to the type variable "E".
			BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IAddress.class, "E", (Class) null, null)}), false, false, setIAddressDecoderConsumer, false);
			this.decoderStack.push(baseDecodeParamHandler);
			return null; // require parsing
		}
		// birthDate=Date
		if ("birthDate".equals(key)) {
			this.currentKey = key;
			return Date.class; // immediate parsing
		}
		// birthDateNoYear=Boolean
		if ("birthDateNoYear".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// color=String
		if ("color".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// creationDate=Date
		if ("creationDate".equals(key)) {
			this.currentKey = key;
			return Date.class; // immediate parsing
		}
		// customRole=String
		if ("customRole".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// deleted=Boolean
		if ("deleted".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// devices=Set<IDevice>
		if ("devices".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> setIDeviceDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Same generic Set decoding as for addresses, with IDevice as the element type.
			BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IDevice.class, "E", (Class) null, null)}), false, false, setIDeviceDecoderConsumer, false);
			this.decoderStack.push(baseDecodeParamHandler);
			return null; // require parsing
		}
		// fWPremiumMemberSubscriber=Boolean
		if ("fWPremiumMemberSubscriber".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// familyId=MetaId
		if ("familyId".equals(key)) {
			this.currentKey = key;
			return MetaId.class; // immediate parsing
		}
		// firstName=String
		if ("firstName".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// gender=GenderEnum
		if ("gender".equals(key)) {
			this.currentKey = key;
			return GenderEnum.class; // immediate parsing
		}
		// identifiers=Set<IAccountIdentifier>
		if ("identifiers".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> setIAccountIdentifierDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Same generic Set decoding, with IAccountIdentifier as the element type.
			BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IAccountIdentifier.class, "E", (Class) null, null)}), false, false, setIAccountIdentifierDecoderConsumer, false);
			this.decoderStack.push(baseDecodeParamHandler);
			return null; // require parsing
		}
		// isAccountDeleted=Boolean
		if ("isAccountDeleted".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// isFirstFamily=Boolean
		if ("isFirstFamily".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// isloggedaccount=Boolean
		if ("isloggedaccount".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// joinDate=Date
		if ("joinDate".equals(key)) {
			this.currentKey = key;
			return Date.class; // immediate parsing
		}
		// lastLoginDate=Date
		if ("lastLoginDate".equals(key)) {
			this.currentKey = key;
			return Date.class; // immediate parsing
		}
		// lastName=String
		if ("lastName".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// locale=String
		if ("locale".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// location=ILocation
		if ("location".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> locationDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The nested location is decoded by its own ILocation handler; endObjectProperty
			// stores the result with setCurrentLocation.
			ILocationDecodeParamHandler locationDecodeParamHandler = new ILocationDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(ILocation.class), false, false, locationDecoderConsumer, false);
			this.decoderStack.push(locationDecodeParamHandler);
			return null; // require parsing
		}
		// medias=List<IMedia>
		if ("medias".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> listIMediaDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Lists use the same generic approach as sets: List with IMedia bound to "E".
			BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", (Class) null, null)}), false, false, listIMediaDecoderConsumer, false);
			this.decoderStack.push(baseDecodeParamHandler);
			return null; // require parsing
		}
		// metaId=MetaId
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class; // immediate parsing
		}
		// name=String
		if ("name".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// ownerId=Long
		if ("ownerId".equals(key)) {
			this.currentKey = key;
			return Long.class; // immediate parsing
		}
		// panicButtonActivated=Boolean
		if ("panicButtonActivated".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// pictureDefault=Boolean
		if ("pictureDefault".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// pictureURI=URI
		if ("pictureURI".equals(key)) {
			this.currentKey = key;
			// A single URI is parsed directly, unlike pictureURIs, which needs a child handler.
			return URI.class;
		}
		// pictureURIs=URI[]
		if ("pictureURIs".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> arrayURIDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExtendedFamilyMemberBeanDecodeParamHandler.this.currentValue = result;
					ExtendedFamilyMemberBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The array type URI[] is requested here, but endObjectProperty reads the delivered
			// value as a Collection and converts it back to URI[].
			BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(URI[].class), false, false, arrayURIDecoderConsumer, false);
			this.decoderStack.push(baseDecodeParamHandler);
			return null; // require parsing
		}
		// profileFamilyId=Long
		if ("profileFamilyId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		// right=FamilyAdminRightEnum
		if ("right".equals(key)) {
			this.currentKey = key;
			return FamilyAdminRightEnum.class; // immediate parsing
		}
		// role=FamilyRoleTypeEnum
		if ("role".equals(key)) {
			this.currentKey = key;
			return FamilyRoleTypeEnum.class; // immediate parsing
		}
		// termsChecked=Boolean
		if ("termsChecked".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// termsHtcChecked=Boolean
		if ("termsHtcChecked".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// termsOrangeFamilyPlaceChecked=Boolean
		if ("termsOrangeFamilyPlaceChecked".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// termsProximusFamilyChecked=Boolean
		if ("termsProximusFamilyChecked".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// termsSprintChecked=Boolean
		if ("termsSprintChecked".equals(key)) {
			this.currentKey = key;
			return Boolean.class; // immediate parsing
		}
		// timeZone=TimeZone
		if ("timeZone".equals(key)) {
			this.currentKey = key;
			return TimeZone.class; // immediate parsing
		}

		// skip unknown property
		return this.skipProperty();
	}

	/**
	 * Routes on the currentKey left by startObjectProperty and casts currentValue to that key's
	 * declared type; a value of another type throws ClassCastException. Several keys map to
	 * setters with other names, for example customRole to setCustomFamilyRole, identifiers to
	 * setAccountIdentifiers, right to setAdminRight and role to setFamilyRole.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// account=IAccount
		if ("account".equals(this.currentKey)) {
			// The account key is stored through setNullAccount, not through a setter named after
			// the key.
			this.baseBean.setNullAccount((IAccount) this.currentValue);
		}

		// accountId=Long
		else if ("accountId".equals(this.currentKey)) {
			this.baseBean.setAccountId((Long) this.currentValue);
		}

		// addresses=Set<IAddress>
		else if ("addresses".equals(this.currentKey)) {
			// Raw Set cast: the element types are not checked here and depend on what the child
			// handler built.
			this.baseBean.setAddresses((Set) this.currentValue);
		}

		// birthDate=Date
		else if ("birthDate".equals(this.currentKey)) {
			this.baseBean.setBirthDate((Date) this.currentValue);
		}

		// birthDateNoYear=Boolean
		else if ("birthDateNoYear".equals(this.currentKey)) {
			this.baseBean.setBirthDateNoYear((Boolean) this.currentValue);
		}

		// color=String
		else if ("color".equals(this.currentKey)) {
			this.baseBean.setColor((String) this.currentValue);
		}

		// creationDate=Date
		else if ("creationDate".equals(this.currentKey)) {
			this.baseBean.setCreationDate((Date) this.currentValue);
		}

		// customRole=String
		else if ("customRole".equals(this.currentKey)) {
			this.baseBean.setCustomFamilyRole((String) this.currentValue);
		}

		// deleted=Boolean
		else if ("deleted".equals(this.currentKey)) {
			this.baseBean.setDeleted((Boolean) this.currentValue);
		}

		// devices=Set<IDevice>
		else if ("devices".equals(this.currentKey)) {
			this.baseBean.setDevices((Set) this.currentValue);
		}

		// fWPremiumMemberSubscriber=Boolean
		else if ("fWPremiumMemberSubscriber".equals(this.currentKey)) {
			this.baseBean.setFWPremiumMemberSubscriber((Boolean) this.currentValue);
		}

		// familyId=MetaId
		else if ("familyId".equals(this.currentKey)) {
			this.baseBean.setFamilyId((MetaId) this.currentValue);
		}

		// firstName=String
		else if ("firstName".equals(this.currentKey)) {
			// Before it is stored, firstName goes through StringPrimitiveCodec.validate with the
			// arguments 45 and the field name, and the returned value replaces currentValue. Only
			// firstName and lastName are checked this way.
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 45, "firstName");
			this.baseBean.setFirstName((String) this.currentValue);
		}

		// gender=GenderEnum
		else if ("gender".equals(this.currentKey)) {
			this.baseBean.setGender((GenderEnum) this.currentValue);
		}

		// identifiers=Set<IAccountIdentifier>
		else if ("identifiers".equals(this.currentKey)) {
			this.baseBean.setAccountIdentifiers((Set) this.currentValue);
		}

		// isAccountDeleted=Boolean
		else if ("isAccountDeleted".equals(this.currentKey)) {
			this.baseBean.setIsAccountDeleted((Boolean) this.currentValue);
		}

		// isFirstFamily=Boolean
		else if ("isFirstFamily".equals(this.currentKey)) {
			this.baseBean.setIsFirstFamily((Boolean) this.currentValue);
		}

		// isloggedaccount=Boolean
		else if ("isloggedaccount".equals(this.currentKey)) {
			this.baseBean.setLoggedAccount((Boolean) this.currentValue);
		}

		// joinDate=Date
		else if ("joinDate".equals(this.currentKey)) {
			this.baseBean.setJoinDate((Date) this.currentValue);
		}

		// lastLoginDate=Date
		else if ("lastLoginDate".equals(this.currentKey)) {
			this.baseBean.setLastLoginDate((Date) this.currentValue);
		}

		// lastName=String
		else if ("lastName".equals(this.currentKey)) {
			// Same validate call as firstName, with the field name "lastName"; the stored value is
			// what validate returns.
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 45, "lastName");
			this.baseBean.setLastName((String) this.currentValue);
		}

		// locale=String
		else if ("locale".equals(this.currentKey)) {
			this.baseBean.setLocale((String) this.currentValue);
		}

		// location=ILocation
		else if ("location".equals(this.currentKey)) {
			this.baseBean.setCurrentLocation((ILocation) this.currentValue);
		}

		// medias=List<IMedia>
		else if ("medias".equals(this.currentKey)) {
			this.baseBean.setMedias((List) this.currentValue);
		}

		// metaId=MetaId
		else if ("metaId".equals(this.currentKey)) {
			this.baseBean.setMetaId((MetaId) this.currentValue);
		}

		// name=String
		else if ("name".equals(this.currentKey)) {
			this.baseBean.setName((String) this.currentValue);
		}

		// ownerId=Long
		else if ("ownerId".equals(this.currentKey)) {
			this.baseBean.setOwnerId((Long) this.currentValue);
		}

		// panicButtonActivated=Boolean
		else if ("panicButtonActivated".equals(this.currentKey)) {
			this.baseBean.setPanicButtonActivated((Boolean) this.currentValue);
		}

		// pictureDefault=Boolean
		else if ("pictureDefault".equals(this.currentKey)) {
			this.baseBean.setPictureDefault((Boolean) this.currentValue);
		}

		// pictureURI=URI
		else if ("pictureURI".equals(this.currentKey)) {
			this.baseBean.setPictureURI((URI) this.currentValue);
		}

		// pictureURIs=URI[]
		else if ("pictureURIs".equals(this.currentKey)) {
			Collection<URI> pictureURIs = (Collection)this.currentValue;
			// A null collection stays null; otherwise toArray(new URI[0]) makes an array sized to
			// the collection, so three URIs give an array of length 3, in iteration order.
			this.baseBean.setPictureURIs(pictureURIs == null ? null : pictureURIs.toArray(new URI[0]));
		}

		// profileFamilyId=Long
		else if ("profileFamilyId".equals(this.currentKey)) {
			this.baseBean.setProfileFamilyId((Long) this.currentValue);
		}

		// right=FamilyAdminRightEnum
		else if ("right".equals(this.currentKey)) {
			this.baseBean.setAdminRight((FamilyAdminRightEnum) this.currentValue);
		}

		// role=FamilyRoleTypeEnum
		else if ("role".equals(this.currentKey)) {
			this.baseBean.setFamilyRole((FamilyRoleTypeEnum) this.currentValue);
		}

		// termsChecked=Boolean
		else if ("termsChecked".equals(this.currentKey)) {
			this.baseBean.setTermsChecked((Boolean) this.currentValue);
		}

		// termsHtcChecked=Boolean
		else if ("termsHtcChecked".equals(this.currentKey)) {
			this.baseBean.setTermsHtcChecked((Boolean) this.currentValue);
		}

		// termsOrangeFamilyPlaceChecked=Boolean
		else if ("termsOrangeFamilyPlaceChecked".equals(this.currentKey)) {
			this.baseBean.setTermsOrangeFamilyPlaceChecked((Boolean) this.currentValue);
		}

		// termsProximusFamilyChecked=Boolean
		else if ("termsProximusFamilyChecked".equals(this.currentKey)) {
			this.baseBean.setTermsProximusFamilyChecked((Boolean) this.currentValue);
		}

		// termsSprintChecked=Boolean
		else if ("termsSprintChecked".equals(this.currentKey)) {
			this.baseBean.setTermsSprintChecked((Boolean) this.currentValue);
		}

		// timeZone=TimeZone
		else if ("timeZone".equals(this.currentKey)) {
			this.baseBean.setTimeZone((TimeZone) this.currentValue);
		}

		else {
			// Reached when currentKey matches no branch; the message names the key but not the
			// bean type.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean " );
		}

		// true is returned after every stored property; the unknown-key case throws instead of
		// returning.
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The bean also becomes this handler's currentValue before it is published.
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		// The return value is the inverse of shallStopParsingWhenComplete: false tells the caller
		// to stop parsing once this object is complete.
		return !this.shallStopParsingWhenComplete;
	}
}
