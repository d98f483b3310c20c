/*
 * Builds a SettingsBean from a sequence of parse callbacks, matching properties by name instead of
 * by position, so they may arrive in any order. The caller first calls startObject. For each
 * property it calls startObjectProperty to learn the Java type to decode, then endObjectProperty,
 * which copies the inherited currentValue into the bean. endObject hands the finished bean to
 * resultConsumer. currentKey carries the property name from the start call to the end call, so the
 * two calls for one property must not interleave with another's.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.MailNotificationTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class SettingsBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * This is the bean under construction, replaced on each non-dynamic startObject and filled by
     * the property callbacks until endObject.
     */
    SettingsBean baseBean;

    /**
     * Passes every argument unchanged to BaseDecodeParamHandler. resultConsumer and
     * shallStopParsingWhenComplete are the inherited values that endObject relies on.
     */
    SettingsBeanDecodeParamHandler(AbstractStreamableGeneratedEngine ge,
            StackAndStreamableCommandDelegate sGeneratedEngineDelegate,
            GenerifiedClass<?> generified, boolean isDynamicToManage,
            boolean shallKeepUnknownKey,
            IConsumer<Object> resultConsumer,
            boolean shallStopParsingWhenComplete) {
        super(ge, sGeneratedEngineDelegate, generified, isDynamicToManage,
                shallKeepUnknownKey, resultConsumer,
                shallStopParsingWhenComplete);
    }

    /**
     * In the dynamic case the base class handles the start and no SettingsBean is created here;
     * classId is only passed on in that branch. Otherwise a new empty bean replaces any earlier
     * one, so values from a previous object do not carry into the next.
     */
    @Override
    public void startObject(Integer classId)
            throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new SettingsBean();
        }
    }

    /**
     * Matches the name exactly and case-sensitively, stores it in currentKey and returns the class
     * the value should be decoded into. For example, "pushByEmail" gives
     * MailNotificationTypeEnum.class and "accountId" gives Long.class. Every name accepted here
     * must have a matching branch in endObjectProperty, or storing that property fails.
     */
    @Override
    public Class<?> startObjectProperty(String propertyName)
            throws IOException, FizApiCodecException {

        if ("accountId".equals(propertyName)) {
            currentKey = propertyName;
            return Long.class;
        }

        if ("familyId".equals(propertyName)) {
            currentKey = propertyName;
            return MetaId.class;
        }

        if ("geoTrackingHistory".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("metaId".equals(propertyName)) {
            currentKey = propertyName;
            return MetaId.class;
        }

        if ("promoAccept".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushByEmail".equals(propertyName)) {
            currentKey = propertyName;
            return MailNotificationTypeEnum.class;
        }

        if ("pushForBestMoment".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForBudget".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForCheckin".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForComment".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForContact".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForEvent".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForFiler".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForMealPlanner".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForMessage".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForPicture".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForRecipe".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForSpecialDays".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForStatus".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForTask".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushForTimetable".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("pushGlobal".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        if ("reminderNotificationEnabled".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }

        // For a name not listed above, currentKey is left unchanged, and whatever skipProperty
        // returns goes straight back to the caller.
        return skipProperty();
    }

    /**
     * Dispatches on the name saved by startObjectProperty and casts currentValue to that
     * property's type. A null value is stored as null, while a value of another type fails with
     * ClassCastException. Returns true after each successful store.
     */
    @Override
    public boolean endObjectProperty()
            throws IOException, FizApiCodecException {

        if ("accountId".equals(currentKey)) {
            baseBean.setAccountId((Long) currentValue);
        } else if ("familyId".equals(currentKey)) {
            baseBean.setFamilyId((MetaId) currentValue);
        } else if ("geoTrackingHistory".equals(currentKey)) {
            baseBean.setGeoTrackingHistory((Boolean) currentValue);
        } else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((MetaId) currentValue);
        } else if ("promoAccept".equals(currentKey)) {
            baseBean.setPromoAccept((Boolean) currentValue);
        } else if ("pushByEmail".equals(currentKey)) {
            baseBean.setPushByEmail((MailNotificationTypeEnum) currentValue);
        } else if ("pushForBestMoment".equals(currentKey)) {
            baseBean.setPushForBestMoment((Boolean) currentValue);
        } else if ("pushForBudget".equals(currentKey)) {
            baseBean.setPushForBudget((Boolean) currentValue);
        } else if ("pushForCheckin".equals(currentKey)) {
            baseBean.setPushForCheckin((Boolean) currentValue);
        } else if ("pushForComment".equals(currentKey)) {
            baseBean.setPushForComment((Boolean) currentValue);
        } else if ("pushForContact".equals(currentKey)) {
            baseBean.setPushForContact((Boolean) currentValue);
        } else if ("pushForEvent".equals(currentKey)) {
            baseBean.setPushForEvent((Boolean) currentValue);
        } else if ("pushForFiler".equals(currentKey)) {
            baseBean.setPushForFiler((Boolean) currentValue);
        } else if ("pushForMealPlanner".equals(currentKey)) {
            baseBean.setPushForMealPlanner((Boolean) currentValue);
        } else if ("pushForMessage".equals(currentKey)) {
            baseBean.setPushForMessage((Boolean) currentValue);
        } else if ("pushForPicture".equals(currentKey)) {
            baseBean.setPushForPicture((Boolean) currentValue);
        } else if ("pushForRecipe".equals(currentKey)) {
            baseBean.setPushForRecipe((Boolean) currentValue);
        } else if ("pushForSpecialDays".equals(currentKey)) {
            baseBean.setPushForSpecialDays((Boolean) currentValue);
        } else if ("pushForStatus".equals(currentKey)) {
            baseBean.setPushForStatus((Boolean) currentValue);
        } else if ("pushForTask".equals(currentKey)) {
            baseBean.setPushForTask((Boolean) currentValue);
        } else if ("pushForTimetable".equals(currentKey)) {
            baseBean.setPushForTimetable((Boolean) currentValue);
        } else if ("pushGlobal".equals(currentKey)) {
            baseBean.setPushGlobal((Boolean) currentValue);
        } else if ("reminderNotificationEnabled".equals(currentKey)) {
            baseBean.setReminderNotificationEnabled((Boolean) currentValue);
        } else {
            // Reached when currentKey names no property of this bean, including when it is still
            // null; in that case the message contains the text "null".
            throw new FizApiCodecException(
                    "The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    /**
     * Publishes the bean both in currentValue and through resultConsumer. The result is the
     * negation of shallStopParsingWhenComplete: the method returns false when the flag is true and
     * true when it is false.
     */
    @Override
    public boolean endObject()
            throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }
}
