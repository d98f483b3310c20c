/*
 * Decodes a streamed object into a ContactBean one property at a time. The streaming engine drives
 * this handler through decoderStack. startObject creates the bean. startObjectProperty records the
 * key, then either returns the Java type the engine should read or pushes a nested handler for
 * collection properties. endObjectProperty copies the value left in currentValue into the matching
 * setter, and endObject hands the finished bean to resultConsumer. The calls must come in that
 * order, since each setter needs the bean from startObject and the currentKey and currentValue set
 * by the steps before it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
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
import java.util.SortedSet;

class ContactBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean being filled for the current object; each non-dynamic startObject replaces it with a
     * new instance.
     */
    ContactBean baseBean;

	ContactBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodeType, boolean isDynamic, boolean isJsonSinglePropertyObject, IConsumer<Object> resultAlwaysPush, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, decodeType, isDynamic, isJsonSinglePropertyObject, resultAlwaysPush, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectFizId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class's startObject runs instead, and no ContactBean is created
		// here.
		if (isDynamic) {
			super.startObject(objectFizId);
			return;
		}
		baseBean = new ContactBean();
	}

	/**
	 * Keys are matched by exact, case-sensitive comparison. Scalar properties return the class to
	 * decode. Collection properties push a delegate handler and return null. Any other key goes to
	 * skipProperty.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("addresses".equals(key)) {
			this.currentKey = key;
			// When the delegate finishes, accept stores the decoded collection in currentValue for
			// endObjectProperty and pops the delegate, so this handler is on top of decoderStack
			// again.
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// The delegate decodes a Set whose element type E is IAddress; it is built non-dynamic
			// and with shallStopParsingWhenComplete false.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			// Null is returned in place of a type because the pushed delegate reads this value.
			return null;
		}
		if ("birthDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		}
		if ("birthDateNoYear".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("comments".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// Comments are requested as a SortedSet of IComment, matching the SortedSet cast in
			// endObjectProperty.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		if ("contactId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("devices".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// Same pattern as addresses, with IDevice as the element type.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		if ("editable".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("familyId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("firstName".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("function".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("gender".equals(key)) {
			this.currentKey = key;
			return GenderEnum.class;
		}
		if ("lastName".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("medias".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// Medias are requested as a List of IMedia, matching the List cast in
			// endObjectProperty.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("note".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("pictureDefault".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("pictureURIs".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// The type requested here is URI[], yet endObjectProperty casts the delivered value to
			// Collection<URI> and builds the array itself.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(URI[].class), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		// An unknown key leaves currentKey unchanged, and skipProperty determines the return
		// value.
		return skipProperty();
	}

	/**
	 * Passes currentValue to the setter chosen by currentKey, cast to the type requested for that
	 * key. A value of another type fails with ClassCastException, and a key with no branch raises
	 * FizApiCodecException.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(this.currentKey)) {
			baseBean.setAccountId((Long)currentValue);
		} else if ("addresses".equals(this.currentKey)) {
			baseBean.setAddresses((Set)currentValue);
		} else if ("birthDate".equals(this.currentKey)) {
			baseBean.setBirthDate((Date)currentValue);
		} else if ("birthDateNoYear".equals(this.currentKey)) {
			baseBean.setBirthDateNoYear((Boolean)currentValue);
		} else if ("comments".equals(this.currentKey)) {
			baseBean.setComments((SortedSet)currentValue);
		} else if ("contactId".equals(this.currentKey)) {
			baseBean.setContactId((MetaId)currentValue);
		} else if ("devices".equals(this.currentKey)) {
			baseBean.setDevices((Set)currentValue);
		} else if ("editable".equals(this.currentKey)) {
			baseBean.setEditable((Boolean)currentValue);
		} else if ("familyId".equals(this.currentKey)) {
			baseBean.setFamilyId((MetaId)currentValue);
		} else if ("firstName".equals(this.currentKey)) {
			// The string goes through StringPrimitiveCodec.validate with 45 and the field name,
			// and the returned value replaces currentValue before the setter runs. The function,
			// lastName and note branches do the same with 100, 45 and 5000.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "firstName");
			baseBean.setFirstName((String)currentValue);
		} else if ("function".equals(this.currentKey)) {
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 100, "function");
			baseBean.setFunction((String)currentValue);
		} else if ("gender".equals(this.currentKey)) {
			baseBean.setGender((GenderEnum)currentValue);
		} else if ("lastName".equals(this.currentKey)) {
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "lastName");
			baseBean.setLastName((String)currentValue);
		} else if ("medias".equals(this.currentKey)) {
			baseBean.setMedias((List)currentValue);
		} else if ("metaId".equals(this.currentKey)) {
			baseBean.setMetaId((MetaId)currentValue);
		} else if ("note".equals(this.currentKey)) {
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 5000, "note");
			baseBean.setNote((String)currentValue);
		} else if ("pictureDefault".equals(this.currentKey)) {
			baseBean.setPictureDefault((Boolean)currentValue);
		} else if ("pictureURIs".equals(this.currentKey)) {
			// Null stays null. Otherwise the collection is copied into a new array; for example,
			// two decoded URIs become a URI[2] in the collection's iteration order.
			baseBean.setPictureURIs(currentValue == null ? null : ((Collection<URI>)currentValue).toArray(new URI[0]));
		} else {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		// Every branch that assigns a property returns true; only the unknown-key branch leaves,
		// and it does so by exception.
		return true;
	}

	/**
	 * Publishes the bean and returns the inverse of shallStopParsingWhenComplete, so a handler
	 * built with true returns false here.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
