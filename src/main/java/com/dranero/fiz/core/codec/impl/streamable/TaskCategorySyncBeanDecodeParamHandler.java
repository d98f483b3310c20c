/*
 * Decodes a streamed JSON object into a TaskCategorySyncBean, one property at a time. startObject
 * creates the bean, and startObjectProperty records the key. It then either names the scalar type
 * to read or pushes a child list handler onto decoderStack. endObjectProperty copies currentValue
 * into the matching setter, and endObject passes the finished bean to resultConsumer. currentKey
 * and currentValue are the state carried from the start of each property to its end.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategorySyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class TaskCategorySyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * The bean being filled. It is created in startObject only on the non-dynamic path, so the
	 * property methods rely on startObject having run first.
	 */
	TaskCategorySyncBean baseBean;

	TaskCategorySyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate streamableJsonReader, GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, streamableJsonReader, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer nbKeys) throws IOException, FizApiCodecException {
		// When isDynamic is set, object handling is left to the superclass and no
		// TaskCategorySyncBean is created here.
		if (isDynamic) {
			super.startObject(nbKeys);
		} else {
			baseBean = new TaskCategorySyncBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		if ("deletedIds".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer deletedIdsConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			// The child handler decodes a List whose element type is MetaId under the type
			// variable E. Returning null after the push tells the caller that no scalar type
			// applies, because the pushed handler reads the value.
			BaseDecodeParamHandler deletedIdsHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null,null, GenerifiedClass.get(MetaId.class, "E", null, null)), false, false, deletedIdsConsumer, false);
			decoderStack.push(deletedIdsHandler);
			return null;
		} else
		if ("isSync".equals(propertyName)) {
			currentKey=propertyName;
			return Boolean.class;
		} else
		if ("syncToken".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("updatedCreated".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer updatedCreatedConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler updatedCreatedHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null,null, GenerifiedClass.get(TaskCategoryBean.class, "E", null, null)), false, false, updatedCreatedConsumer, false);
			decoderStack.push(updatedCreatedHandler);
			return null;
		} else {
			// Names not matched above are skipped, and currentKey is left at its previous value.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("deletedIds".equals(currentKey)) {
			baseBean.setDeletedIds((List<MetaId>) currentValue);
		} else     
		if ("isSync".equals(currentKey)) {
			baseBean.setIsSync((Boolean) currentValue);
		} else     
		if ("syncToken".equals(currentKey)) {
			baseBean.setSyncToken((String) currentValue);
		} else     
		if ("updatedCreated".equals(currentKey)) {
			baseBean.setUpdatedCreated((List<TaskCategoryBean>) currentValue);
		} else {
			// Reached when currentKey matches none of the four keys handled in
			// startObjectProperty.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		// The bean is handed to resultConsumer before the return value is computed, so the
		// consumer receives it whether or not parsing continues.
		return !shallStopParsingWhenComplete;
	}
}
