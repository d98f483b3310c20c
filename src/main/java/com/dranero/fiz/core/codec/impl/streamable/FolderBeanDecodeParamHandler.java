/*
 * Assembles a folder bean from a stream of object events. startObject creates the bean, and
 * startObjectProperty records the key and tells the caller which class the value should decode to.
 * endObjectProperty copies the decoded currentValue into the matching setter, and endObject hands
 * the finished bean to the result consumer. For the two nested values, rights and sharedMemberIds,
 * startObjectProperty instead pushes a child handler onto the shared decoder stack. That child
 * writes its result back into this handler's currentValue before endObjectProperty runs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerDisplayModeEnum;
import com.dranero.fiz.api.filer.FilerSortingEnum;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

class FolderBeanDecodeParamHandler extends BaseDecodeParamHandler {
	FolderBean baseBean;

	FolderBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
	                             GenerifiedClass<?> type, boolean isMapKeyOrValue, boolean shallStopParsingWhenComplete,
	                             IConsumer<Object> resultConsumer, boolean isDynamic) {
		super(engine, decoderStack, type, isMapKeyOrValue, shallStopParsingWhenComplete, resultConsumer, isDynamic);
	}

	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class takes the object and baseBean is not assigned here.
		if (this.isDynamic) {
			super.startObject(classId);
			return;
		}
		this.baseBean = new FolderBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("clientOpId".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("color".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("emoji".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("familyId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("filerDisplayMode".equals(key)) {
			this.currentKey = key;
			return FilerDisplayModeEnum.class;
		}
		if ("filerModifDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		}
		if ("filerSorting".equals(key)) {
			this.currentKey = key;
			return FilerSortingEnum.class;
		}
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("name".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("parentFolderId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("rights".equals(key)) {
			this.currentKey = key;
			// The child's consumer stores its decoded value in this handler's currentValue and
			// pops the child off the stack, so decoding returns here and endObjectProperty can set
			// the rights.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object oo) {
					currentValue = oo;
					decoderStack.pop();
				}
			};
			// The child gets the same engine and stack, the rights bean type, and false for
			// isMapKeyOrValue, shallStopParsingWhenComplete and isDynamic.
			BaseDecodeParamHandler handler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, consumer, false);
			decoderStack.push(handler);
			// Null is returned instead of a value class because the pushed child decodes this
			// value.
			return null;
		}
		if ("sharedMemberIds".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object oo) {
					currentValue = oo;
					decoderStack.pop();
				}
			};
			// The base handler is given a descriptor for Set with Long elements bound to parameter
			// E, and the same consumer pattern brings the set back into currentValue.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Set.class, null, null,
					new GenerifiedClass[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), false, false, consumer, false);
			decoderStack.push(handler);
			return null;
		}
		if ("sharedToAll".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		// Unrecognised keys are left to skipProperty, whose result is returned unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) this.currentValue);
		} else if ("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) this.currentValue);
		} else if ("color".equals(currentKey)) {
			baseBean.setColor((String) this.currentValue);
		} else if ("emoji".equals(currentKey)) {
			// The emoji is passed to StringPrimitiveCodec.validate with 20 and the field name, and
			// the returned string, not the raw one, is what the bean receives.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 20, "emoji");
			baseBean.setEmoji((String) this.currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((Long) this.currentValue);
		} else if ("filerDisplayMode".equals(currentKey)) {
			baseBean.setFilerDisplayMode((FilerDisplayModeEnum) this.currentValue);
		} else if ("filerModifDate".equals(currentKey)) {
			baseBean.setFilerModifDate((Date) this.currentValue);
		} else if ("filerSorting".equals(currentKey)) {
			baseBean.setFilerSorting((FilerSortingEnum) this.currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) this.currentValue);
		} else if ("name".equals(currentKey)) {
			// The name follows the same pattern, with 200 instead of 20.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 200, "name");
			baseBean.setName((String) this.currentValue);
		} else if ("parentFolderId".equals(currentKey)) {
			baseBean.setParentFolderId((MetaId) this.currentValue);
		} else if ("rights".equals(currentKey)) {
			baseBean.setRights((FizRightBean) this.currentValue);
		} else if ("sharedMemberIds".equals(currentKey)) {
			// The cast to a Set of Long is unchecked; the element type rests on the descriptor
			// given to the child handler.
			baseBean.setSharedMemberIds((java.util.Set<java.lang.Long>) this.currentValue);
		} else if ("sharedToAll".equals(currentKey)) {
			baseBean.setSharedToAll((Boolean) this.currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		// Returns the negation of shallStopParsingWhenComplete after the bean is delivered.
		return !this.shallStopParsingWhenComplete;
	}
}
