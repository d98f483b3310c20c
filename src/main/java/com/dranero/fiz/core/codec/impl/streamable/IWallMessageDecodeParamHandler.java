package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * Streaming decoder for IWallMessage values, built from the model of the registrar (the
 * implementation bound to the declared class is instantiated).
 */
class IWallMessageDecodeParamHandler extends ReflectiveBeanDecodeParamHandler {

	IWallMessageDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, generifiedClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
	}
}
