/*
 * Decodes an ExternalImportBean from streamed events with the same call order as the other
 * handlers: startObject, then startObjectProperty and endObjectProperty once per property, then
 * endObject. Seven keys return a Class so their values are parsed directly. The rights key pushes
 * a FizRightBeanDecodeParamHandler onto decoderStack, and that handler's consumer puts the nested
 * bean in currentValue and pops it. endObjectProperty writes each value into the bean by
 * currentKey, and endObject gives the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.externalimport.ExternalImportBean;
import com.dranero.fiz.api.externalimport.ExternalImportTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class ExternalImportBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled in; it is created by startObject, which must run before any
	 * endObjectProperty call writes into it.
	 */
	ExternalImportBean baseBean;

	ExternalImportBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> clazz, boolean byReference, boolean stopAtInterface, IConsumer<Object> resultConsumer, boolean stopParsingWhenComplete) {
		super(engine, decoderStack, clazz, byReference, stopAtInterface, resultConsumer, stopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer finalclassId) throws IOException, FizApiCodecException {
		// With isDynamic set, the base class handles the start and no ExternalImportBean is
		// created here.
		if (isDynamic) {
			super.startObject(finalclassId);
			return;
		}
		this.baseBean = new ExternalImportBean();
	}

	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		// accountId=Long
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class; // immediate parsing
		}
		// created=Integer
		if ("created".equals(key)) {
			this.currentKey = key;
			return Integer.class; // immediate parsing
		}
		// creationDate=Date
		if ("creationDate".equals(key)) {
			this.currentKey = key;
			return Date.class; // immediate parsing
		}
		// importType=ExternalImportTypeEnum
		if ("importType".equals(key)) {
			this.currentKey = key;
			// The enum class is requested directly, so the value arrives already converted, unlike
			// the string round trip in ExternalImportBeanBeanSerializer.
			return ExternalImportTypeEnum.class; // immediate parsing
		}
		// info=String
		if ("info".equals(key)) {
			this.currentKey = key;
			return String.class; // immediate parsing
		}
		// metaId=MetaId
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class; // immediate parsing
		}
		// rights=FizRightBean
		if ("rights".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> fizRightBeanDecoderConsumer = new IConsumer<Object>() {
				@Override
				public void accept(final Object result) {
					ExternalImportBeanDecodeParamHandler.this.currentValue = result;
					// Setting currentValue before popping means that, once this handler is back on
					// top, endObjectProperty finds the decoded rights bean.
					ExternalImportBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Child handler with all flags false; its consumer is the only path by which the
			// nested bean reaches this one.
			FizRightBeanDecodeParamHandler fizRightBeanDecodeParamHandler = new FizRightBeanDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, fizRightBeanDecoderConsumer, false);
			this.decoderStack.push(fizRightBeanDecodeParamHandler);
			return null; // require parsing
		}
		// updated=Integer
		if ("updated".equals(key)) {
			this.currentKey = key;
			return Integer.class; // immediate parsing
		}

		// skip unknown property
		return this.skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// accountId=Long
		if ("accountId".equals(this.currentKey)) {
			this.baseBean.setAccountId((Long) this.currentValue);
		}

		// created=Integer
		else if ("created".equals(this.currentKey)) {
			this.baseBean.setCreated((Integer) this.currentValue);
		}

		// creationDate=Date
		else if ("creationDate".equals(this.currentKey)) {
			this.baseBean.setCreationDate((Date) this.currentValue);
		}

		// importType=ExternalImportTypeEnum
		else if ("importType".equals(this.currentKey)) {
			this.baseBean.setImportType((ExternalImportTypeEnum) this.currentValue);
		}

		// info=String
		else if ("info".equals(this.currentKey)) {
			this.baseBean.setInfo((String) this.currentValue);
		}

		// metaId=MetaId
		else if ("metaId".equals(this.currentKey)) {
			this.baseBean.setMetaId((MetaId) this.currentValue);
		}

		// rights=FizRightBean
		else if ("rights".equals(this.currentKey)) {
			this.baseBean.setRights((FizRightBean) this.currentValue);
		}

		// updated=Integer
		else if ("updated".equals(this.currentKey)) {
			this.baseBean.setUpdated((Integer) this.currentValue);
		}

		else {
			// Thrown when currentKey matches none of the eight keys; the message names the key but
			// not the bean.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean " );
		}

		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The bean becomes currentValue and goes to resultConsumer, which for a nested handler is
		// the parent's consumer.
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		// Returns false, asking the caller to stop parsing, only when shallStopParsingWhenComplete
		// is set.
		return !this.shallStopParsingWhenComplete;
	}
}
