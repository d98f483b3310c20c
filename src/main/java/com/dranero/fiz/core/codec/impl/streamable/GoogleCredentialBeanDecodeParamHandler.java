/*
 * Builds a credential bean step by step from decode events. startObject creates the empty bean,
 * and startObjectProperty records the key and tells the caller which value type to read.
 * endObjectProperty copies the decoded currentValue into the matching setter, and endObject hands
 * the finished bean to resultConsumer. Scalar properties return a class to read; the two
 * collection properties instead push a child handler onto decoderStack, whose consumer writes
 * currentValue and pops the stack. currentKey and currentValue are shared fields that are
 * overwritten for each property, so these calls must come in this order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.google.GoogleLinkableCalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;

class GoogleCredentialBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled; startObject sets it, and each setter call in endObjectProperty writes
	 * to it until endObject passes it on.
	 */
	GoogleCredentialBean baseBean;
	GoogleCredentialBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> theClass, boolean deeper_hasClosingChar, boolean deeper_isBean, IConsumer<Object> resultConsumer, boolean topLevel) {
		super(engine, decoderStack, theClass, deeper_hasClosingChar, deeper_isBean, resultConsumer, topLevel);

	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// When the handler is dynamic, the base class handles the object start and no bean is
		// created here.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new GoogleCredentialBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("credentialId".equals(key)) {
			this.currentKey=key;
			return MetaId.class;
		}
		if ("errorCode".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("errorMessage".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("linkable".equals(key)) {
			this.currentKey=key;
			// The consumer runs when the child handler has decoded the collection: it stores the
			// result where endObjectProperty reads it and pops the stack.
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					GoogleCredentialBeanDecodeParamHandler.this.currentValue=result;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(GoogleLinkableCalendarBean.class, "E", null, null)}), false, false, valueConsumer, false);
			decoderStack.push(decodeHandler);
				// Null means no scalar type is expected here; the value arrives through the pushed
				// handler instead.
				return null;
		}
		if ("linked".equals(key)) {
			this.currentKey=key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					GoogleCredentialBeanDecodeParamHandler.this.currentValue=result;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), false, false, valueConsumer, false);
			decoderStack.push(decodeHandler);
				return null;
		}
		if ("name".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		// Keys not listed above are skipped rather than rejected, so extra properties in the input
		// do not fail at this point.
		return skipProperty();
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("credentialId".equals(currentKey)) {
			baseBean.setCredentialId((MetaId) currentValue);
			return true;
		} else if ("errorCode".equals(currentKey)) {
			baseBean.setErrorCode((String) currentValue);
			return true;
		} else if ("errorMessage".equals(currentKey)) {
			baseBean.setErrorMessage((String) currentValue);
			return true;
		} else if ("linkable".equals(currentKey)) {
			baseBean.setLinkable((Collection) currentValue);
			return true;
		} else if ("linked".equals(currentKey)) {
			baseBean.setLinked((Collection) currentValue);
			return true;
		} else if ("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
			return true;
		}
		// Reached when currentKey matches none of the six keys accepted in startObjectProperty.
		throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		resultConsumer.accept(this.currentValue);
		// When this is set, returning false tells the caller to stop reading; otherwise true lets
		// reading continue.
		if (shallStopParsingWhenComplete) {
			// the parsing is finished, stop reading the buffer
			return false;
		}
		return true;
	}
}
