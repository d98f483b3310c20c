/*
 * Builds a TaskCategoryBean from a streamed, key-based decode, one property event at a time.
 * startObject creates the bean. Each startObjectProperty records the key and tells the caller what
 * type of value to parse. For collection, map and nested bean values, it instead pushes a
 * sub-handler onto decoderStack. endObjectProperty then casts the value left in currentValue and
 * stores it under the remembered key. endObject passes the finished bean to resultConsumer. This
 * relies on the shared currentKey and currentValue fields being set, in that order, between each
 * start/end pair.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

class TaskCategoryBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean under construction. It is set in startObject when the handler is not dynamic, filled in
     * endObjectProperty, and delivered in endObject.
     */
    TaskCategoryBean baseBean;

    TaskCategoryBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genericClass, boolean partOfCollection, boolean partOfMap, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, genericClass, partOfCollection, partOfMap, resultConsumer, shallStopParsingWhenComplete);
    }
    
    @Override
    public void startObject(Integer classId) throws java.io.IOException, FizApiCodecException {
        //check if object is dynamic first
        if(isDynamic) {
        	// A dynamic object is handled entirely by the base class, and baseBean is not created
        	// in that case.
        	super.startObject(classId); 
        }
        else {
        	// Each startObject begins a new bean, so values from an earlier object are not carried
        	// over.
        	baseBean = new TaskCategoryBean();
        }
    }
    
    @Override
    public Class<?> startObjectProperty(final String key) throws java.io.IOException, FizApiCodecException {

        // For scalar keys, only currentKey is set, and the returned class tells the caller how to
        // parse the value into currentValue. Keys that none of the branches match fall through to
        // skipProperty.
        if ("accountId".equals(key)) {
            currentKey = key;
            return Long.class;
        }
        if ("clientOpId".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("emoji".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("familyId".equals(key)) {
            currentKey = key;
            return Long.class;
        }
        if ("filterTasklistId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        if ("hiddenByTaskList".equals(key)) {
            currentKey = key;
            // When the sub-handler finishes, it stores the decoded collection in currentValue. It
            // then pops itself off decoderStack, so the following endObjectProperty runs on this
            // handler again.
            IConsumer<Object> resultConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object input) {
						currentValue = input;
						decoderStack.pop();
					}
            };
            // Create the sub handler with the current value holder
            com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "E", null, null)), false, false, resultConsumer, false);
            // From this point the pushed BaseDecodeParamHandler receives the parse events for the
            // Collection<MetaId> value until its consumer pops it.
            decoderStack.push(baseDecodeParamHandler);
            // Returning null signals that no scalar type applies, because the value is delegated
            // to the handler just pushed.
            return null;
        }
        if ("initialSortingIndex".equals(key)) {
            currentKey = key;
            return Long.class;
        }
        if ("locale".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("metaId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        if ("name".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("rights".equals(key)) {
            currentKey = key;
            IConsumer<Object> resultConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object input) {
						currentValue = input;
						decoderStack.pop();
					}
            };
            // Create the sub handler with the current value holder
            com.dranero.fiz.core.codec.impl.streamable.FizRightBeanDecodeParamHandler fizRightBeanDecodeParamHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), false, false, resultConsumer, false);
            // Same pattern as hiddenByTaskList, but the sub-handler is specific to FizRightBean.
            decoderStack.push(fizRightBeanDecodeParamHandler);
            return null;
        }
        if ("sortingIndexByTaskList".equals(key)) {
            currentKey = key;
            IConsumer<Object> resultConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object input) {
						currentValue = input;
						decoderStack.pop();
					}
            };
            // Create the sub handler with the current value holder
            com.dranero.fiz.core.codec.impl.streamable.BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Map.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null),GenerifiedClass.get(java.lang.Long.class, "V", null, null)), false, false, resultConsumer, false);
            // The Map<MetaId, Long> descriptor matches the one the binary serializer uses for this
            // property.
            decoderStack.push(baseDecodeParamHandler);
            return null;
        }
        if ("systemCategoryId".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("taskListType".equals(key)) {
            currentKey = key;
            return TaskListTypeEnum.class;
        }

        // key not found => skip the value
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws java.io.IOException, FizApiCodecException {
        if ("accountId".equals(currentKey)) {
            // Each cast assumes that currentValue holds the type returned by startObjectProperty
            // for the same key. A mismatch raises ClassCastException.
            baseBean.setAccountId((Long) currentValue);

        }
        else if ("clientOpId".equals(currentKey)) {
            baseBean.setClientOpId((String) currentValue);

        }
        else if ("emoji".equals(currentKey)) {
            // The emoji value passes through StringPrimitiveCodec.validate with 20 and the field
            // name. Whatever validate returns is what gets stored.
            String stringToValidate = (String) currentValue;
            // Validate String
            stringToValidate = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate(stringToValidate, 20, "emoji");
            currentValue = stringToValidate;

            baseBean.setEmoji((String) currentValue);

        }
        else if ("familyId".equals(currentKey)) {
            baseBean.setFamilyId((Long) currentValue);

        }
        else if ("filterTasklistId".equals(currentKey)) {
            baseBean.setFilterTasklistId((MetaId) currentValue);

        }
        else if ("hiddenByTaskList".equals(currentKey)) {
            // Raw Collection and Map casts are unchecked, so the element types rest on the
            // sub-handler's descriptor.
            baseBean.setHiddenByTaskList((java.util.Collection) currentValue);

        }
        else if ("initialSortingIndex".equals(currentKey)) {
            baseBean.setInitialSortingIndex((Long) currentValue);

        }
        else if ("locale".equals(currentKey)) {
            baseBean.setLocale((String) currentValue);

        }
        else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((MetaId) currentValue);

        }
        else if ("name".equals(currentKey)) {
            String stringToValidate = (String) currentValue;
            // Validate String
            stringToValidate = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate(stringToValidate, 100, "name");
            currentValue = stringToValidate;

            baseBean.setName((String) currentValue);

        }
        else if ("rights".equals(currentKey)) {
            baseBean.setRights((FizRightBean) currentValue);

        }
        else if ("sortingIndexByTaskList".equals(currentKey)) {
            baseBean.setSortingIndexByTaskList((java.util.Map) currentValue);

        }
        else if ("systemCategoryId".equals(currentKey)) {
            baseBean.setSystemCategoryId((Integer) currentValue);

        }
        else if ("taskListType".equals(currentKey)) {
            baseBean.setTaskListType((TaskListTypeEnum) currentValue);

        }
        else {
            // Reached only if currentKey matches no branch. The message names the offending key.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        // Always returns true once the property has been stored.
        return true;
    }

    @Override
    public boolean endObject() throws java.io.IOException, FizApiCodecException {
        currentValue = baseBean;
        // The result goes to resultConsumer before returning, which is how a parent handler's
        // callback receives the bean.
        resultConsumer.accept(currentValue);
        // Returns false when this handler was created to stop parsing after its object, and true
        // otherwise.
        return !shallStopParsingWhenComplete;
    }

}
