/*
 * Decodes a FamilyBean from streamed parse events, using the same start, property and end
 * callbacks as the other bean handlers. Ten property names are recognised. The seven scalar ones
 * (booleans, URIs, a Long id, a MetaId and the name) return their class for the caller to decode.
 * The two media lists and the member set instead push a child handler, whose consumer drops the
 * result into currentValue and pops itself. endObjectProperty then copies currentValue into the
 * bean according to the last key seen, and endObject passes the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FamilyBean;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Set;

@SuppressWarnings({ "unchecked" })
class FamilyBeanDecodeParamHandler extends BaseDecodeParamHandler {

	FamilyBean baseBean;

	FamilyBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> fcAnswer, boolean populateForeignKeys, boolean isRequired, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, fcAnswer, populateForeignKeys, isRequired, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and baseBean is not created.
		if(isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new FamilyBean();
	}

	@Override
	public Class<?> startObjectProperty(String objectProperty) throws IOException, FizApiCodecException {
		if ("coverDefault".equals(objectProperty)) {
			currentKey = objectProperty;
			return Boolean.class;
		} else if ("coverMedias".equals(objectProperty)) {
			currentKey = objectProperty;
			// Each container property gets its own consumer, which stores the decoded collection
			// in currentValue and pops the child handler so that later events return to this
			// handler.
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			// coverMedias and medias decode to the same element type, a List of IMedia, so only
			// the key recorded above tells them apart when the value is stored.
			final BaseDecodeParamHandler decodeCallBack = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(decodeCallBack);
			return null;
		} else if ("coverUri".equals(objectProperty)) {
			currentKey = objectProperty;
			return URI.class;
		} else if ("family_id".equals(objectProperty)) {
			currentKey = objectProperty;
			return Long.class;
		} else if ("medias".equals(objectProperty)) {
			currentKey = objectProperty;
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			final BaseDecodeParamHandler decodeCallBack = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(decodeCallBack);
			return null;
		} else if ("members".equals(objectProperty)) {
			currentKey = objectProperty;
			final IConsumer consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object newObject) {
					currentValue = newObject;
					decoderStack.pop();
				}
			};
			// Members decode as a Set of IFamilyMember rather than a List, and the value is cast
			// to Set when stored.
			final BaseDecodeParamHandler decodeCallBack = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IFamilyMember.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(decodeCallBack);
			return null;
		} else if ("metaId".equals(objectProperty)) {
			currentKey = objectProperty;
			return MetaId.class;
		} else if ("name".equals(objectProperty)) {
			currentKey = objectProperty;
			return String.class;
		} else if ("pictureDefault".equals(objectProperty)) {
			currentKey = objectProperty;
			return Boolean.class;
		} else if ("pictureUri".equals(objectProperty)) {
			currentKey = objectProperty;
			return URI.class;
		}
		// Any other name goes to skipProperty.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("coverDefault".equals(currentKey)) {
			baseBean.setCoverDefault((Boolean) currentValue);
		} else if("coverMedias".equals(currentKey)) {
			baseBean.setCoverMedias((List) currentValue);
		} else if("coverUri".equals(currentKey)) {
			baseBean.setCoverUri((URI) currentValue);
		} else if("family_id".equals(currentKey)) {
			baseBean.setFamilyId((Long) currentValue);
		} else if("medias".equals(currentKey)) {
			baseBean.setMedias((List) currentValue);
		} else if("members".equals(currentKey)) {
			// The wire key members maps to setFamilyMembers, not to a setter with the same name.
			baseBean.setFamilyMembers((Set) currentValue);
		} else if("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if("name".equals(currentKey)) {
			// Name is the only field passed through the string codec's validate, called with 380
			// and the field label; the returned string replaces currentValue before it is set on
			// the bean.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 380, "name");
			baseBean.setName((String) currentValue);
		} else if("pictureDefault".equals(currentKey)) {
			baseBean.setPictureDefault((Boolean) currentValue);
		} else if("pictureUri".equals(currentKey)) {
			baseBean.setPictureUri((URI) currentValue);
		} else {
			// Unknown keys raise an exception, so a new property needs a branch here as well as
			// one in startObjectProperty.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false, telling the caller to stop parsing after this object, only when the
		// handler was created with shallStopParsingWhenComplete set.
		return !shallStopParsingWhenComplete;
	}

}
