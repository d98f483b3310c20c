package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.future.IConsumer;

/**
 * The streaming engine of {@link AbstractStreamableGeneratedEngine} without any generated class:
 * stubs from the reflection engine, beans decoded by {@link ReflectiveBeanDecodeParamHandler}
 * (unknown properties are skipped). Used when the generated engine is disabled or missing.
 */
public class ReflectiveStreamableEngine extends AbstractStreamableGeneratedEngine {

	public ReflectiveStreamableEngine(ICodecConfiguration codecConfiguration) {
		super(codecConfiguration);
	}

	@Override
	protected <T> T newGeneratedStub(Class<T> apiInterface, StreamableRequest<?, ?, ?> request) {
		return null;
	}

	@Override
	protected BaseDecodeParamHandler newGeneratedDecodeParamHandler(Class<?> clazz, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isInline, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		return null;
	}
}
