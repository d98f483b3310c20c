/*
 * Builds a PaymentMethodSyncBean from a stream of object and property events. startObject creates
 * the bean, and startObjectProperty records the key. For a scalar it returns the class to read;
 * for a list it pushes a child decoder onto the shared decoder stack. endObjectProperty then
 * copies currentValue into the setter matching currentKey, and endObject passes the finished bean
 * to resultConsumer. Child decoders report back through a callback that stores their result in
 * this handler's currentValue and pops them off the stack, so the next events reach this handler
 * again.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class PaymentMethodSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled, created by startObject only when the handler is not dynamic, and read
	 * by every endObjectProperty call.
	 */
	PaymentMethodSyncBean baseBean;

	PaymentMethodSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> bt, boolean shallCreateObjectInstance,
			boolean returnInResult, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, bt, shallCreateObjectInstance, returnInResult, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and baseBean is left unset.
		if (isDynamic) {
			super.startObject(objectId);
			return;
		}
		baseBean = new PaymentMethodSyncBean();
	}

	@Override
	public Class<?> startObjectProperty(String propName) throws IOException, FizApiCodecException {
		if ("deletedIds".equals(propName)) {
			this.currentKey = propName;
			// Runs when the child decoder finishes: it stores the decoded list for
			// endObjectProperty and pops the child so that later events come back here.
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PaymentMethodSyncBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(List.class, null, null,
							GenerifiedClass.get(MetaId.class, "E", null, null)),
					false, false, rc, false);
			this.decoderStack.push(decoder);
			// Returns null instead of a class because the pushed decoder reads the value itself.
			return null;
		} else if ("isSync".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("syncToken".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else if ("updatedCreated".equals(propName)) {
			this.currentKey = propName;
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PaymentMethodSyncBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(List.class, null, null,
							GenerifiedClass.get(PaymentMethodBean.class, "E", null, null)),
					false, false, rc, false);
			this.decoderStack.push(decoder);
			return null;
		} else {
			// Names other than the four known ones go to skipProperty.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// currentKey comes from the last startObjectProperty call, and any key outside the four
		// known ones throws FizApiCodecException.
		if ("deletedIds".equals(currentKey)) {
			// The cast is unchecked, so the list's element types are not verified here.
			baseBean.setDeletedIds((List<MetaId>) currentValue);
		} else if ("isSync".equals(currentKey)) {
			baseBean.setIsSync((Boolean) currentValue);
		} else if ("syncToken".equals(currentKey)) {
			baseBean.setSyncToken((String) currentValue);
		} else if ("updatedCreated".equals(currentKey)) {
			baseBean.setUpdatedCreated((List<PaymentMethodBean>) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, and true otherwise.
		return !shallStopParsingWhenComplete;
	}

}
