/*
 * Decodes a DeviceConfigBean from a series of parse calls. startObject creates the bean. Each
 * startObjectProperty records the key and tells the caller which Java type to decode for it. The
 * matching endObjectProperty then stores the decoded currentValue through the bean's setter, and
 * endObject hands the finished bean to resultConsumer. The calls must come in that order, because
 * currentKey, currentValue and baseBean are shared between them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DeviceConfigBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled. It is created in startObject only when isDynamic is false, and every
	 * later call reads it, so those calls rely on startObject having run first.
	 */
	DeviceConfigBean baseBean;

	DeviceConfigBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> paramClass,
			boolean isDynamic, boolean isReference, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, paramClass, isDynamic, isReference, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// When isDynamic is true, the base class handles the start with the class id and baseBean
		// is not created here.
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new DeviceConfigBean();
		}
	}

	/**
	 * Returns the type the caller should decode for the key, for example Long.class for
	 * "buildTimestamp" or MetaId.class for "metaId". A recognised key is also kept in currentKey
	 * so endObjectProperty can pick the setter.
	 */
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("MCC".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("MNC".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("applicationVersion".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("buildTimestamp".equals(key)) {
			this.currentKey = key;
			return Long.class;
		} else if ("deviceId".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("languageSystem".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("modelType".equals(key)) {
			this.currentKey = key;
			return DeviceModelTypeEnum.class;
		} else if ("nativeAppId".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("notificationTokenId".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("partnerType".equals(key)) {
			this.currentKey = key;
			return PartnerTypeEnum.class;
		} else if ("systemName".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("systemVersion".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else {
			// Unlisted keys leave currentKey unchanged and are handed to skipProperty, whose
			// result is returned.
			return this.skipProperty();
		}
	}

	/**
	 * Runs after the value for currentKey has been decoded into currentValue. It copies that value
	 * into baseBean and returns true.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("MCC".equals(currentKey)) {
			// The value, a number and the field name go to the StringPrimitiveCodec from the
			// object factory, and its return replaces currentValue before the setter runs. MCC and
			// MNC pass 4, applicationVersion and languageSystem pass 45, and systemName and
			// systemVersion pass 500.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,4,"MCC");
 			baseBean.setMCC((String) currentValue);
		} else if ("MNC".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,4,"MNC");
 			baseBean.setMNC((String) currentValue);
		} else if ("applicationVersion".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,45,"applicationVersion");
 			baseBean.setApplicationVersion((String) currentValue);
		} else if ("buildTimestamp".equals(currentKey)) {
			// Fields without validation are only cast to the setter's type, so a value of another
			// type throws ClassCastException here.
			currentValue = (Long) currentValue;
			baseBean.setBuildTimestamp((Long) currentValue);
		} else if ("deviceId".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setDeviceId((String) currentValue);
		} else if ("languageSystem".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,45,"languageSystem");
 			baseBean.setLanguageSystem((String) currentValue);
		} else if ("metaId".equals(currentKey)) {
			currentValue = (MetaId) currentValue;
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("modelType".equals(currentKey)) {
			currentValue = (DeviceModelTypeEnum) currentValue;
			baseBean.setModelType((DeviceModelTypeEnum) currentValue);
		} else if ("nativeAppId".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setNativeAppId((String) currentValue);
		} else if ("notificationTokenId".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setNotificationTokenId((String) currentValue);
		} else if ("partnerType".equals(currentKey)) {
			currentValue = (PartnerTypeEnum) currentValue;
			baseBean.setPartnerType((PartnerTypeEnum) currentValue);
		} else if ("systemName".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,500,"systemName");
 			baseBean.setSystemName((String) currentValue);
		} else if ("systemVersion".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,500,"systemVersion");
 			baseBean.setSystemVersion((String) currentValue);
		} else {
			// A currentKey that matches no branch raises FizApiCodecException naming the key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Leaves the bean in currentValue and publishes it through resultConsumer. The return is the
	 * inverse of shallStopParsingWhenComplete: a true flag returns false, and a false flag returns
	 * true.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
