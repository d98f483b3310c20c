package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.EngineStackElement;

import java.util.Stack;

/**
 * State of one encode or decode pass of the in-memory engine: the configuration and the stack of
 * properties being walked (bottom = outermost).
 */
public class CodecContext<T> {

	private final ICodecConfiguration codecConfiguration;
	private final Stack<EngineStackElement<T>> stack = new Stack<EngineStackElement<T>>();

	public CodecContext(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	public Stack<EngineStackElement<T>> getStack() {
		return stack;
	}
}
