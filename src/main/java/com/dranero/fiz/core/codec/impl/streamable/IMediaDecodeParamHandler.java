/*
 * Builds an IMedia from a stream of parser events. startObject creates the bean.
 * startObjectProperty reports the Java type expected for a named property and stores the name in
 * currentKey. endObjectProperty copies currentValue into the matching setter, and endObject hands
 * the finished bean to resultConsumer. For moodMap and rights it pushes a child handler onto
 * decoderStack; the child's consumer stores the decoded value in currentValue and pops the child.
 * Calls must come as startObject, then start/end property pairs, then endObject, because the state
 * lives in baseBean, currentKey and currentValue.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaContentState;
import com.dranero.fiz.api.media.MediaPreviewStatusEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Decoder for {@link IMedia}.
 */
 class IMediaDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created by startObject on the non-dynamic path, filled by endObjectProperty, and handed to
	 * resultConsumer by endObject.
	 */
	IMedia baseBean;

	/**
	 * @param shallStopParsingWhenComplete if true, parser will stop right after current top level object has been decoded
	 */
	 IMediaDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate parentDecodeParamManager, GenerifiedClass<?> target, boolean dynamic, boolean allowNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		// Only forwards to the base class; shallStopParsingWhenComplete later decides what
		// endObject returns.
		super(engine, parentDecodeParamManager, target, dynamic, allowNull, resultConsumer,shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer beanId) throws IOException, FizApiCodecException {
		// Dynamic handlers keep the base class behaviour; otherwise a new MediaBean is started,
		// replacing any earlier one.
		if (isDynamic) {
			super.startObject(beanId);
		} else {
			baseBean = new MediaBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {

		// The returned class tells the caller which type to decode for this value, and the stored
		// key tells endObjectProperty which setter to use. Names must match the ones tested in
		// endObjectProperty character for character: for example "datasize" and "readystate" are
		// lowercase in both methods.
		if ("accountId".equals(propertyName)) {
			currentKey = propertyName;
			return Long.class;
	
		} else if ("bestMoment".equals(propertyName)) {
			currentKey = propertyName;
			return Boolean.class;
	
		} else if ("clientOpId".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
	
		} else if ("color".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
	
		} else if ("creationDate".equals(propertyName)) {
			currentKey = propertyName;
			return Date.class;
	
		} else if ("datasize".equals(propertyName)) {
			currentKey = propertyName;
			return Long.class;
	
		} else if ("durationMs".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
	
		} else if ("familyId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
	
		} else if ("filerModifDate".equals(propertyName)) {
			currentKey = propertyName;
			return Date.class;
	
		} else if ("mediaId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
	
		} else if ("mediaPreviewStatus".equals(propertyName)) {
			currentKey = propertyName;
			return MediaPreviewStatusEnum.class;
	
		} else if ("metaId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
	
		} else if ("mimeType".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
	
		} else if ("moodMap".equals(propertyName)) {
			currentKey = propertyName;
			// Runs when the nested map handler finishes: it stores the map as currentValue and
			// pops the child, so later events reach this handler again.
			IConsumer<Object> subConsumer=new IConsumer<Object>() {
	
				@Override
				public void accept(Object t) {
					currentValue=t;
					decoderStack.pop();
				}
			};
	
			// The child gets the same Map<Long, Set<MoodEnum>> descriptor the binary serializer
			// uses, is not dynamic, does not allow null, and has stop-when-complete false, so
			// finishing the map does not stop parsing.
			BaseDecodeParamHandler streamParamManager = new BaseDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(Map.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass<?>[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }), false, false,subConsumer,false);
			decoderStack.push( streamParamManager);
	
			// Null instead of a type, with the child already pushed, leaves decoding of this value
			// to that child.
			return null;
	
		} else if ("name".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
	
		} else if ("parentFolderId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
	
		} else if ("pictureUrl".equals(propertyName)) {
			currentKey = propertyName;
			return URI.class;
	
		} else if ("pointedBy".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
	
		} else if ("pointedByWhat".equals(propertyName)) {
			currentKey = propertyName;
			return MetaIdTypeEnum.class;
	
		} else if ("readystate".equals(propertyName)) {
			currentKey = propertyName;
			return MediaContentState.class;
	
		} else if ("resolutionX".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
	
		} else if ("resolutionY".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
	
		} else if ("rights".equals(propertyName)) {
			currentKey = propertyName;
			IConsumer<Object> subConsumer=new IConsumer<Object>() {
				
				@Override
				public void accept(Object t) {
					currentValue=t;
					decoderStack.pop();
				}
			};
	
			// Same pattern as moodMap, but with the dedicated FizRightBean decoder as the child.
			FizRightBeanDecodeParamHandler streamParamManager = new FizRightBeanDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(FizRightBean.class), false, false,subConsumer,false);
			decoderStack.push( streamParamManager);
	
			return null;
	
		}
	
		// ignore unknown property
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key stored by startObjectProperty and casts currentValue to the type
		// that method returned. For example, after "durationMs" returned Integer.class, the value
		// is cast to Integer for setDurationMs. A value of another type would throw
		// ClassCastException.
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
	
		} else if ("bestMoment".equals(currentKey)) {
			baseBean.setBestMoment((Boolean) currentValue);
	
		} else if ("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) currentValue);
	
		} else if ("color".equals(currentKey)) {
			baseBean.setColor((String) currentValue);
	
		} else if ("creationDate".equals(currentKey)) {
			baseBean.setCreationDate((Date) currentValue);
	
		} else if ("datasize".equals(currentKey)) {
			baseBean.setDataSize((Long) currentValue);
	
		} else if ("durationMs".equals(currentKey)) {
			baseBean.setDurationMs((Integer) currentValue);
	
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
	
		} else if ("filerModifDate".equals(currentKey)) {
			baseBean.setFilerModifDate((Date) currentValue);
	
		} else if ("mediaId".equals(currentKey)) {
			baseBean.setMediaId((MetaId) currentValue);
	
		} else if ("mediaPreviewStatus".equals(currentKey)) {
			baseBean.setMediaPreviewStatus((MediaPreviewStatusEnum) currentValue);
	
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
	
		} else if ("mimeType".equals(currentKey)) {
			baseBean.setMimeType((String) currentValue);
	
		} else if ("moodMap".equals(currentKey)) {
			// Unchecked cast: the key and element types are not verified here and come only from
			// the child's descriptor.
			baseBean.setMoodMap((Map<Long, Set<MoodEnum>>) currentValue);
	
		} else if ("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
	
		} else if ("parentFolderId".equals(currentKey)) {
			baseBean.setParentFolderId((MetaId) currentValue);
	
		} else if ("pictureUrl".equals(currentKey)) {
			baseBean.setPictureUrl((URI) currentValue);
	
		} else if ("pointedBy".equals(currentKey)) {
			baseBean.setPointedBy((MetaId) currentValue);
	
		} else if ("pointedByWhat".equals(currentKey)) {
			baseBean.setPointedByWhat((MetaIdTypeEnum) currentValue);
	
		} else if ("readystate".equals(currentKey)) {
			baseBean.setReadyState((MediaContentState) currentValue);
	
		} else if ("resolutionX".equals(currentKey)) {
			baseBean.setResolutionX((Integer) currentValue);
	
		} else if ("resolutionY".equals(currentKey)) {
			baseBean.setResolutionY((Integer) currentValue);
	
		} else if ("rights".equals(currentKey)) {
			baseBean.setRights((FizRightBean) currentValue);
	
		} else {
			
			// A key that matches no branch ends decoding with this exception.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
	
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The finished bean becomes the current value and goes to the consumer; when this handler
		// is nested, that consumer pops it off the stack.
		currentValue=baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built to stop after its top-level object, and true to
		// keep parsing.
		return !shallStopParsingWhenComplete;
	}
}
