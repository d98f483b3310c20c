/*
 * Rebuilds a CCareUserBean from streamed property events. A plain username is returned as
 * String.class and filled in later through currentValue. The roles set is instead decoded by a
 * child handler that is pushed onto decoderStack, and that handler hands its result back through a
 * consumer before it is popped. endObjectProperty then applies whichever value arrived to the
 * bean, and endObject sends the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareRoleEnum;
import com.dranero.fiz.api.ccare.CCareUserBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Set;

class CCareUserBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean under construction. It is created only on the non-dynamic path of startObject, which
     * must run before any property callback.
     */
    CCareUserBean baseBean;

    CCareUserBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> generifiedClass, boolean isTimestampEnabled, boolean isRootElement, IConsumer<Object> resultConsumer,
            boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isTimestampEnabled, isRootElement, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(fizClassId);
        } else {
            baseBean = new CCareUserBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
        if ("roles".equals(propertyName)) {
            currentKey = propertyName;

            // The child handler calls this once the whole set is decoded. It stores the set in
            // this handler's currentValue and pops the child, so the events that follow return
            // here.
            final IConsumer rolesConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object currentValue) {
                    CCareUserBeanDecodeParamHandler.this.currentValue = currentValue;
                    decoderStack.pop();
                }
            };

            // Child handler for a Set of CCareRoleEnum. It is not timestamp-enabled, not root, and
            // does not stop parsing when it finishes.
            BaseDecodeParamHandler rolesHandler = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class, "E", null,
                            null) }), false, false, rolesConsumer, false);

            decoderStack.push(rolesHandler);
            // Null means no scalar type is expected, because the pushed handler reads the value.
            return null;
        }
        if ("username".equals(propertyName)) {
            currentKey = propertyName;
            return String.class;
        } else {
            // Names other than "roles" and "username" are passed to skipProperty, and currentKey
            // is left unchanged.
            return skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // For example, key "roles" with a decoded Set containing one role calls setRoles with that
        // Set. A value of the wrong type fails the cast with ClassCastException.
        if ("roles".equals(currentKey)) {
            baseBean.setRoles((Set<CCareRoleEnum>) currentValue);
        } else if ("username".equals(currentKey)) {
            baseBean.setUsername((String) currentValue);
        } else {
            // Any key besides the two handled ones ends decoding with FizApiCodecException.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false only when shallStopParsingWhenComplete is set, after the bean has been
        // delivered.
        return !shallStopParsingWhenComplete;
    }
}
