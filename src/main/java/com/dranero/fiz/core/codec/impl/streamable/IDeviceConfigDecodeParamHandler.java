/*
 * Rebuilds an IDeviceConfig from a streamed object through parser callbacks that must come in
 * order: startObject gets the bean, each property is a startObjectProperty then endObjectProperty
 * pair, and endObject hands the finished bean on. startObjectProperty stores the key in the
 * inherited currentKey and returns the Java type the value should be decoded as. endObjectProperty
 * then casts the inherited currentValue to that same type and calls the matching setter. The two
 * methods must agree key by key, because a mismatch shows up only later as a ClassCastException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.device.IDeviceConfig;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Each non-dynamic startObject replaces baseBean, so endObject must publish the bean before the
 * next object starts.
 */
class IDeviceConfigDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled: assigned only by the non-dynamic branch of startObject, and read by
	 * every setter call in endObjectProperty and by endObject.
	 */
	IDeviceConfig baseBean;

	IDeviceConfigDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate delegate, GenerifiedClass<?> structToRestore, boolean isDynamic, boolean strictMode, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, delegate, structToRestore, isDynamic, strictMode, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer size) throws java.io.IOException, FizApiCodecException {
		// In dynamic mode the start is left to the base class, and baseBean is not touched here.
		if (isDynamic) {
			super.startObject(size);
		} else {
			// The bean comes from the configured object factory, looked up by the interface's
			// fully qualified name, so the implementation built depends on that factory.
			baseBean = (IDeviceConfig) engine.getCodecConfiguration().getObjectFactory().get("com.dranero.fiz.api.device.IDeviceConfig");
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		// Keys are compared case-sensitively with equals, so "mcc" matches none of these and falls
		// through to skipProperty.
		if ("MCC".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("MNC".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("applicationVersion".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("buildTimestamp".equals(currentKey)) {
			this.currentKey = currentKey;
			// buildTimestamp is the only numeric key; its value must arrive as a boxed Long, which
			// endObjectProperty casts without any validate call.
			return Long.class;
		}

		if ("deviceId".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("languageSystem".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		// metaId, modelType and partnerType decode into their own types rather than strings, so
		// the casts in endObjectProperty must use these same classes.
		if ("metaId".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if ("modelType".equals(currentKey)) {
			this.currentKey = currentKey;
			return DeviceModelTypeEnum.class;
		}

		if ("nativeAppId".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("notificationTokenId".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("partnerType".equals(currentKey)) {
			this.currentKey = currentKey;
			return PartnerTypeEnum.class;
		}

		if ("systemName".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		if ("systemVersion".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		// This method does not update currentKey for an unlisted key; the key goes to skipProperty
		// instead.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws java.io.IOException, FizApiCodecException {

		// Each branch casts currentValue to the type returned for the same key, so a key added to
		// startObjectProperty also needs a branch here, or the final throw rejects it.
		if ("MCC".equals(currentKey)) {
			// Six string keys pass through StringPrimitiveCodec.validate, called with a number (4
			// here) and the key name, and its return value replaces currentValue before the setter
			// runs. deviceId, nativeAppId and notificationTokenId are stored without this call.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 4, "MCC");
			baseBean.setMCC((java.lang.String) currentValue);
		} else

		if ("MNC".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 4, "MNC");
			baseBean.setMNC((java.lang.String) currentValue);
		} else

		if ("applicationVersion".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 45, "applicationVersion");
			baseBean.setApplicationVersion((java.lang.String) currentValue);
		} else

		if ("buildTimestamp".equals(currentKey)) {
			baseBean.setBuildTimestamp((Long) currentValue);
		} else

		if ("deviceId".equals(currentKey)) {
			baseBean.setDeviceId((java.lang.String) currentValue);
		} else

		if ("languageSystem".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 45, "languageSystem");
			baseBean.setLanguageSystem((java.lang.String) currentValue);
		} else

		if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else

		if ("modelType".equals(currentKey)) {
			baseBean.setModelType((DeviceModelTypeEnum) currentValue);
		} else

		if ("nativeAppId".equals(currentKey)) {
			baseBean.setNativeAppId((java.lang.String) currentValue);
		} else

		if ("notificationTokenId".equals(currentKey)) {
			baseBean.setNotificationTokenId((java.lang.String) currentValue);
		} else

		if ("partnerType".equals(currentKey)) {
			baseBean.setPartnerType((PartnerTypeEnum) currentValue);
		} else

		if ("systemName".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 500, "systemName");
			baseBean.setSystemName((java.lang.String) currentValue);
		} else

		if ("systemVersion".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 500, "systemVersion");
			baseBean.setSystemVersion((java.lang.String) currentValue);
		} else

		throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		// This return is reached only after a branch matched; for any other currentKey the throw
		// above ends the call with the key in its message.
		return true;
	}

	@Override
	public boolean endObject() throws java.io.IOException, FizApiCodecException {
		// The bean is also left in currentValue before it is passed to resultConsumer.
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The result is the inverse of shallStopParsingWhenComplete: false tells the caller to
		// stop once this object is done, and true lets it go on.
		return !shallStopParsingWhenComplete;
	}

}
