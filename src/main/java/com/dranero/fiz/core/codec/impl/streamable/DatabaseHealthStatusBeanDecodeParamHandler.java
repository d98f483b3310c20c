/*
 * Builds a DatabaseHealthStatusBean from decode events. Its only known property, databases, is a
 * map, so startObjectProperty does not return a type for it. Instead it pushes a nested
 * BaseDecodeParamHandler for Map with String keys and DatabaseHealthStatusValue values onto
 * decoderStack. When that handler delivers the map, the anonymous consumer stores it in this
 * handler's currentValue, so endObjectProperty can later set it on the bean. endObject then passes
 * the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DatabaseHealthStatusBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean being assembled; it is set up in startObject and handed on in endObject.
     */
    com.dranero.fiz.api.push.DatabaseHealthStatusBean baseBean;

    DatabaseHealthStatusBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                        StackAndStreamableCommandDelegate decoderStack,
                                        GenerifiedClass<?> gc, boolean isDynamic, boolean skipProperty,
                                        IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, gc, isDynamic, skipProperty, resultConsumer, shallStopParsingWhenComplete);
    }

    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // In dynamic mode the base class handles the start, and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
        }
        else {
            baseBean = new com.dranero.fiz.api.push.DatabaseHealthStatusBean();
        }
    }



    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("databases".equals(key)) {
            currentKey = key;
			// the map is decoded by a nested handler, which is popped once it delivers its value
			IConsumer valueConsumer = new IConsumer() {
				public void accept(Object currentValue) {
					// Qualified with the outer class name because the parameter of the same name
					// hides the outer field.
					DatabaseHealthStatusBeanDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};

			// The positional flags are isDynamic false, skipProperty false and
			// shallStopParsingWhenComplete false, in constructor order; the type description
			// matches the one used by the serializer for this field.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack,
				GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass[]{
					GenerifiedClass.get(String.class, "K", null, null),
					GenerifiedClass.get(com.dranero.fiz.api.push.DatabaseHealthStatusValue.class, "V", null, null)}),
				false, false, valueConsumer, false);
			decoderStack.push(handler);
			// Returns null instead of a class, unlike simple properties; the map reaches
			// currentValue through valueConsumer.
			return null;
        }
        return skipProperty();
    }

    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("databases".equals(currentKey)) {
            // The cast relies on the nested handler having delivered the map it was set up to
            // decode.
            baseBean.setDatabases((java.util.Map<String,com.dranero.fiz.api.push.DatabaseHealthStatusValue>) currentValue);
        }
        else {
			// Reached when currentKey is anything other than "databases".
			throw new FizApiCodecException(
				"The " + currentKey + " key is unknown in the bean ");
		}
		return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Gives false when shallStopParsingWhenComplete is set, true otherwise.
        return !shallStopParsingWhenComplete;
    }
}
