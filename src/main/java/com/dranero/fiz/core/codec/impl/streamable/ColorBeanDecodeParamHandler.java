package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * Streaming decoder for ColorBean, built from the model of the registrar (the
 * implementation bound to the declared class is instantiated).
 */
class ColorBeanDecodeParamHandler extends ReflectiveBeanDecodeParamHandler {

	ColorBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, generifiedClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
	}
}
