/*
 * Decodes a streamed object into a ContactSyncBean in a start, property, end sequence. Scalar keys
 * return their Java type. The two list keys push a delegate whose consumer stores the list in
 * currentValue and pops itself. endObjectProperty copies currentValue into the setter named by
 * currentKey, and endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactSyncBean;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class ContactSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

    ContactSyncBean baseBean;

	ContactSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodeType, boolean isDynamic, boolean isJsonSinglePropertyObject, IConsumer<Object> resultAlwaysPush, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, decodeType, isDynamic, isJsonSinglePropertyObject, resultAlwaysPush, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectFizId) throws IOException, FizApiCodecException {
		// Dynamic mode defers to the base class and leaves baseBean unset.
		if (isDynamic) {
			super.startObject(objectFizId);
			return;
		}
		baseBean = new ContactSyncBean();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("date".equals(key)) {
			this.currentKey = key;
			return Date.class;
		}
		if ("deletedIds".equals(key)) {
			this.currentKey = key;
			// Once the delegate finishes, the list lands in currentValue and the delegate is
			// popped, so the remaining keys of this object return to this handler.
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// deletedIds decode as a List whose element type E is MetaId.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		if ("isSync".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("syncToken".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("updatedCreated".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// updatedCreated decodes as a List whose element type E is IContact.
			BaseDecodeParamHandler delegate = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IContact.class, "E", null, null)), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		// Keys other than these five go to skipProperty and leave currentKey unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("date".equals(this.currentKey)) {
			baseBean.setDate((Date)currentValue);
		} else if ("deletedIds".equals(this.currentKey)) {
			baseBean.setDeletedIds((List)currentValue);
		} else if ("isSync".equals(this.currentKey)) {
			baseBean.setIsSync((Boolean)currentValue);
		} else if ("syncToken".equals(this.currentKey)) {
			// syncToken is stored as decoded, with no validate step.
			baseBean.setSyncToken((String)currentValue);
		} else if ("updatedCreated".equals(this.currentKey)) {
			baseBean.setUpdatedCreated((List)currentValue);
		} else {
			// Reached only when currentKey matches none of the five names.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// Hands the bean to resultConsumer; the return value is true unless the handler was built
		// to stop parsing when complete.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
