package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

/**
 * Streaming decoder for PaginatedCollection&lt;T&gt; (T given by the type argument), built from the model of the registrar (the
 * implementation bound to the declared class is instantiated).
 */
class PaginatedCollectionDecodeParamHandler extends ReflectiveBeanDecodeParamHandler {

	PaginatedCollectionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, generifiedClass, isDynamic, isInline, resultConsumer, shallStopParsingWhenComplete);
	}
}
