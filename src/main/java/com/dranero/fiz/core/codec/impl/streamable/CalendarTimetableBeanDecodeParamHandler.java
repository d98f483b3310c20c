/*
 * Decodes one CalendarTimetableBean from a stream of object events. startObject creates the empty
 * bean, and startObjectProperty records which key is being read. For a scalar value it returns the
 * Java class to decode; for a composite value it pushes a nested handler onto decoderStack.
 * endObjectProperty copies the decoded value from currentValue into the setter chosen by
 * currentKey, and endObject hands the finished bean to resultConsumer. The composite fields are
 * calendars, rights, sharedMemberIds and timetable; each comes back through a consumer that writes
 * currentValue and pops the nested handler, so later events reach this handler again. currentKey
 * and currentValue are the state carried between the property calls.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Each non-dynamic startObject replaces baseBean, so one instance builds the object that is open
 * at that moment and publishes it in endObject.
 */
class CalendarTimetableBeanDecodeParamHandler extends BaseDecodeParamHandler {


    /**
     * Bean under construction, first assigned in the non-dynamic branch of startObject; every
     * setter call in endObjectProperty writes into it.
     */
    CalendarTimetableBean baseBean;

    /**
     * All arguments go unchanged to BaseDecodeParamHandler; shallStopParsingWhenComplete later
     * decides what endObject returns.
     */
    CalendarTimetableBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                             GenerifiedClass<?> generifiedClass, boolean isBaseClass, boolean isNullable,
                                             IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isBaseClass, isNullable, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer knownSize) throws IOException, FizApiCodecException {

        // A dynamic handler lets the base class handle the start of the object, and no
        // CalendarTimetableBean is created here.
        if (isDynamic) {
            super.startObject(knownSize);
            return;
        }
        // A fresh bean for each object, so fields set while decoding an earlier object do not leak
        // into this one.
        baseBean = new CalendarTimetableBean();

    }





    /**
     * Keys are matched by exact, case-sensitive equality. A scalar key returns the class its value
     * must be decoded as, while a composite key pushes a handler that decodes the value itself and
     * returns null. Example: "color" sets currentKey and returns String.class; "rights" pushes a
     * FizRightBeanDecodeParamHandler and returns null.
     */
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        if (("activated").equals(key)) {
            // currentKey has to be set here because endObjectProperty dispatches on it, not on the
            // key seen now.
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("calendars").equals(key)) {
            currentKey = key;

            // Runs when the nested list handler finishes: the decoded List becomes this handler's
            // currentValue, and popping the nested handler sends later events back here.
            IConsumer<Object> returnConsumer = new IConsumer<Object>() {
                    @Override
                    public void accept(final Object returnObject) {
                        currentValue = returnObject;
                        decoderStack.pop();
                    }
            };
            // The generic BaseDecodeParamHandler is told the value is a List whose type variable E
            // is CalendarBean; it is neither a base class nor nullable and does not stop parsing
            // when it completes.
            BaseDecodeParamHandler decodeParamHandler = new BaseDecodeParamHandler(
                    engine,
                    decoderStack,
                    GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}),
                    false,
                    false,
                    returnConsumer,
                    false);

            // After the push, the nested handler receives the following events until its consumer
            // pops it.
            decoderStack.push(decodeParamHandler);
            // null means no scalar type applies, because the pushed handler decodes this value.
            return null;
        }        else
        if (("color").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("countryCode").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("countryLang").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("errorCode").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("errorMessage").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("familyId").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }        else
        if (("icalAble").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("location").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("metaId").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }        else
        if (("mine").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("name").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("nameEditable").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("referenceId").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }        else
        if (("reminderActivated").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("rights").equals(key)) {
            currentKey = key;

            // Same hand-back as for calendars, here receiving a FizRightBean.
            IConsumer<Object> returnConsumer = new IConsumer<Object>() {
                    @Override
                    public void accept(final Object returnObject) {
                        currentValue = returnObject;
                        decoderStack.pop();
                    }
            };
            // Rights go to the dedicated FizRightBean handler, described by the plain class with
            // no type arguments.
            BaseDecodeParamHandler decodeParamHandler = new FizRightBeanDecodeParamHandler(
                    engine,
                    decoderStack,
                    GenerifiedClass.get(FizRightBean.class),
                    false,
                    false,
                    returnConsumer,
                    false);

            decoderStack.push(decodeParamHandler);
            return null;
        }        else
        if (("shared").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("sharedByAccountId").equals(key)) {
            currentKey = key;
            return java.lang.Long.class;
        }        else
        if (("sharedMemberIds").equals(key)) {
            currentKey = key;

            IConsumer<Object> returnConsumer = new IConsumer<Object>() {
                    @Override
                    public void accept(final Object returnObject) {
                        currentValue = returnObject;
                        decoderStack.pop();
                    }
            };
            // Member ids decode as a Set whose element type is Long, through the generic handler.
            BaseDecodeParamHandler decodeParamHandler = new BaseDecodeParamHandler(
                    engine,
                    decoderStack,
                    GenerifiedClass.get(Set.class, null, null, new GenerifiedClass<?>[]{GenerifiedClass.get(Long.class, "E", null, null)}),
                    false,
                    false,
                    returnConsumer,
                    false);

            decoderStack.push(decodeParamHandler);
            return null;
        }        else
        if (("sharedToAll").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("subtitle").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("timetable").equals(key)) {
            currentKey = key;

            IConsumer<Object> returnConsumer = new IConsumer<Object>() {
                    @Override
                    public void accept(final Object returnObject) {
                        currentValue = returnObject;
                        decoderStack.pop();
                    }
            };
            // The timetable object is delegated to TimetableBeanDecodeParamHandler.
            BaseDecodeParamHandler decodeParamHandler = new TimetableBeanDecodeParamHandler(
                    engine,
                    decoderStack,
                    GenerifiedClass.get(com.dranero.fiz.api.event.TimetableBean.class),
                    false,
                    false,
                    returnConsumer,
                    false);

            decoderStack.push(decodeParamHandler);
            return null;
        }        else
        if (("type").equals(key)) {
            currentKey = key;
            // type is decoded directly as CalendarTypeEnum, with no nested handler.
            return com.dranero.fiz.api.event.CalendarTypeEnum.class;
        }        else
        if (("url").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("useEventColor").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("useEventColorEditable").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }
        else {
            // Any key not listed above is handed to skipProperty, whose result is returned
            // unchanged.
            return skipProperty();
        }
    }

    /**
     * Stores currentValue into the field named by currentKey. Each cast must match the class
     * returned, or the handler pushed, in startObjectProperty; otherwise it throws
     * ClassCastException. A null currentValue passes every cast and sets the field to null. Every
     * known key returns true.
     */
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {

        if (("activated").equals(currentKey)) {
            baseBean.setActivated((Boolean)currentValue);
        }
        else
            if (("calendars").equals(currentKey)) {
                // Unchecked cast: at runtime only the List type is checked, not whether its
                // elements are CalendarBean.
                baseBean.setCalendars((List<CalendarBean>)currentValue);
        }
        else
            if (("color").equals(currentKey)) {
                baseBean.setColor((String)currentValue);
        }
        else
            if (("countryCode").equals(currentKey)) {
                baseBean.setCountryCode((String)currentValue);
        }
        else
            if (("countryLang").equals(currentKey)) {
                baseBean.setCountryLang((String)currentValue);
        }
        else
            if (("errorCode").equals(currentKey)) {
                baseBean.setErrorCode((String)currentValue);
        }
        else
            if (("errorMessage").equals(currentKey)) {
                baseBean.setErrorMessage((String)currentValue);
        }
        else
            if (("familyId").equals(currentKey)) {
                baseBean.setFamilyId((MetaId)currentValue);
        }
        else
            if (("icalAble").equals(currentKey)) {
                baseBean.setIcalAble((Boolean)currentValue);
        }
        else
            if (("location").equals(currentKey)) {
                baseBean.setLocation((String)currentValue);
        }
        else
            if (("metaId").equals(currentKey)) {
                baseBean.setMetaId((MetaId)currentValue);
        }
        else
            if (("mine").equals(currentKey)) {
                baseBean.setMine((Boolean)currentValue);
        }
        else
            if (("name").equals(currentKey)) {
                // The name goes through StringPrimitiveCodec.validate with 500 and the label
                // "name", and the string that call returns is the one stored.
                currentValue = engine.getCodecConfiguration().getObjectFactory()
                        .get(StringPrimitiveCodec.class).validate((String) currentValue, 500, "name");
                baseBean.setName((String)currentValue);
        }
        else
            if (("nameEditable").equals(currentKey)) {
                baseBean.setNameEditable((Boolean)currentValue);
        }
        else
            if (("referenceId").equals(currentKey)) {
                baseBean.setReferenceId((MetaId)currentValue);
        }
        else
            if (("reminderActivated").equals(currentKey)) {
                baseBean.setReminderActivated((Boolean)currentValue);
        }
        else
            if (("rights").equals(currentKey)) {
                baseBean.setRights((FizRightBean)currentValue);
        }
        else
            if (("shared").equals(currentKey)) {
                baseBean.setShared((Boolean)currentValue);
        }
        else
            if (("sharedByAccountId").equals(currentKey)) {
                baseBean.setSharedByAccountId((Long)currentValue);
        }
        else
            if (("sharedMemberIds").equals(currentKey)) {
                // Unchecked like calendars: only the Set type is verified here.
                baseBean.setSharedMemberIds((Set<Long>)currentValue);
        }
        else
            if (("sharedToAll").equals(currentKey)) {
                baseBean.setSharedToAll((Boolean)currentValue);
        }
        else
            if (("subtitle").equals(currentKey)) {
                baseBean.setSubtitle((String)currentValue);
        }
        else
            if (("timetable").equals(currentKey)) {
                baseBean.setTimetable((TimetableBean)currentValue);
        }
        else
            if (("type").equals(currentKey)) {
                baseBean.setType((CalendarTypeEnum)currentValue);
        }
        else
            if (("url").equals(currentKey)) {
                baseBean.setUrl((String)currentValue);
        }
        else
            if (("useEventColor").equals(currentKey)) {
                baseBean.setUseEventColor((Boolean)currentValue);
        }
        else
            if (("useEventColorEditable").equals(currentKey)) {
                baseBean.setUseEventColorEditable((Boolean)currentValue);
        }
        else {
            // A currentKey that matches no known field is a decoding error rather than being
            // ignored.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        return true;
    }

    /**
     * Publishes the bean through resultConsumer; for a nested handler, that consumer writes the
     * parent's currentValue and pops this handler. Returns false only when
     * shallStopParsingWhenComplete is true.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // currentValue also holds the finished bean once this method returns.
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }




}
