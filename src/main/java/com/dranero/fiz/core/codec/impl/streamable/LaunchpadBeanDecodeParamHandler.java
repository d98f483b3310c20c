/*
 * Decodes one streamed object into a LaunchpadBean, one property at a time, through callbacks run
 * in order: startObject, then startObjectProperty and endObjectProperty for each key, then
 * endObject. startObjectProperty records the key in currentKey and either returns the Java class
 * the value should be read as, or pushes a nested handler onto decoderStack for the two
 * collections and the weather object. Either way the decoded value ends up in currentValue.
 * endObjectProperty then calls the setter chosen by currentKey, and endObject passes the finished
 * bean to resultConsumer. The fields baseBean, currentKey and currentValue carry state between
 * these calls, so the calls must come in that order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadBean;
import com.dranero.fiz.api.launchpad.WeatherBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

class LaunchpadBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * The bean being filled. startObject creates it only on the non-dynamic path,
     * endObjectProperty writes into it, and endObject publishes it.
     */
    LaunchpadBean baseBean;

    /**
     * Every argument goes unchanged to the base handler; this subclass adds no constructor state
     * of its own.
     */
    LaunchpadBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClassToDecode, boolean inheritFromParent, boolean stopWhenComplete, IConsumer<Object> resultConsumer, boolean keepLooping) {
        super(engine, decoderStack, generifiedClassToDecode, inheritFromParent, stopWhenComplete, resultConsumer, keepLooping);
    }

    @Override
    public void startObject(Integer sizeHint) throws IOException, FizApiCodecException {
        // When the handler is dynamic, object start is left to the base class and no LaunchpadBean
        // is created here.
        if (isDynamic) {
            super.startObject(sizeHint);
            return;
        }
        // A fresh bean per object, so values from an earlier decode are not carried over into this
        // one.
        baseBean = new LaunchpadBean();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        // The activities value is a collection, so it is decoded by a generic base handler typed
        // as Collection with element type LaunchpadActivityBean bound to the type variable "E".
        // Its consumer stores the finished collection in currentValue and pops itself off
        // decoderStack, which hands control back to this handler. Null is returned instead of a
        // class because the value arrives through the pushed handler.
        if ("activities".equals(key)) {
            currentKey = key;
            BaseDecodeParamHandler listeningHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(LaunchpadActivityBean.class, "E", null, null)}), false, false, new IConsumer<Object>() {
                @Override
                public void accept(Object subBean) {
                    currentValue = subBean;
                    decoderStack.pop();
                }
            }, false);
            decoderStack.push(listeningHandler);
            return null;
        }
        // Scalar keys only remember the key and return the expected value class. That class must
        // match the cast in endObjectProperty; for example, contactCount returns Integer.class
        // here and is cast to Integer before setContactCount.
        if ("contactCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        // The ...SectionNew keys are read as Boolean, and the ...Count keys as Integer.
        if ("contactSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("eventDayCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("eventMonthCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("eventSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("eventWeekCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("exploreSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        // familyId is the only key read as MetaId, and it is cast to MetaId when stored.
        if ("familyId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        if ("familyMemberCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("familyPendingInvitationCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("familySectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("fileCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("filerSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("folderCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("gallerySectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("listCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("listItemCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("listPendingItemCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("listSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("mapSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("mealDayCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("mealSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("mealWeekCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("messageUnreadCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("pictureCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("placeCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("recipeCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("recipeSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("specialDaysEventTotal".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("specialDaysEventUpcoming".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("specialDaysEventUpcoming3Days".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("specialDaysSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        // Name-like keys such as this one, timetableUpcomingEventName and token are read as
        // String.
        if ("specialDaysUpcomingEventName".equals(key)) {
            currentKey = key;
            return String.class;
        }
        // tiles follows the same nested-collection pattern as activities, but with
        // DashboardTileBean as the element type "E".
        if ("tiles".equals(key)) {
            currentKey = key;
            // The nested handler is built with its boolean flags set to false, and its consumer
            // stores the collection and pops the handler before this handler goes on.
            BaseDecodeParamHandler listeningHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(DashboardTileBean.class, "E", null, null)}), false, false, new IConsumer<Object>() {
                @Override
                public void accept(Object subBean) {
                    currentValue = subBean;
                    decoderStack.pop();
                }
            }, false);
            decoderStack.push(listeningHandler);
            return null;
        }
        if ("timetableCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("timetableSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        // The single date-typed property; endObjectProperty casts it to java.util.Date.
        if ("timetableUpcomingEventDate".equals(key)) {
            currentKey = key;
            return Date.class;
        }
        if ("timetableUpcomingEventName".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("token".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("trackerCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        if ("trackerSectionNew".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("videoCount".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        // weather is a single object, not a collection. It therefore gets its own
        // WeatherBeanDecodeParamHandler built for WeatherBean, rather than a generic collection
        // handler.
        if ("weather".equals(key)) {
            currentKey = key;
            // As with the collections, the consumer writes the decoded WeatherBean into
            // currentValue and pops the nested handler.
            BaseDecodeParamHandler listeningHandler = new WeatherBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(WeatherBean.class), false, false, new IConsumer<Object>() {
                @Override
                public void accept(Object subBean) {
                    currentValue = subBean;
                    decoderStack.pop();
                }
            }, false);
            decoderStack.push(listeningHandler);
            return null;
        }
        // Keys with no branch above are passed to skipProperty, and currentKey is not updated for
        // them.
        return skipProperty();
    }

    /**
     * Copies currentValue into baseBean through the setter that matches currentKey, casting it to
     * the class that startObjectProperty returned for that key. If currentValue holds a different
     * type, the cast throws ClassCastException. A null currentValue passes every cast unchanged.
     */
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // The collection keys use a raw Collection cast, so element types are not checked here;
        // they depend on the element type given to the nested handler.
        if ("activities".equals(currentKey)) {
            baseBean.setActivities((Collection) currentValue);
        } else if ("contactCount".equals(currentKey)) {
            baseBean.setContactCount((Integer) currentValue);
        } else if ("contactSectionNew".equals(currentKey)) {
            baseBean.setContactSectionNew((Boolean) currentValue);
        } else if ("eventDayCount".equals(currentKey)) {
            baseBean.setEventDayCount((Integer) currentValue);
        } else if ("eventMonthCount".equals(currentKey)) {
            baseBean.setEventMonthCount((Integer) currentValue);
        } else if ("eventSectionNew".equals(currentKey)) {
            baseBean.setEventSectionNew((Boolean) currentValue);
        } else if ("eventWeekCount".equals(currentKey)) {
            baseBean.setEventWeekCount((Integer) currentValue);
        } else if ("exploreSectionNew".equals(currentKey)) {
            baseBean.setExploreSectionNew((Boolean) currentValue);
        } else if ("familyId".equals(currentKey)) {
            baseBean.setFamilyId((MetaId) currentValue);
        } else if ("familyMemberCount".equals(currentKey)) {
            baseBean.setFamilyMemberCount((Integer) currentValue);
        } else if ("familyPendingInvitationCount".equals(currentKey)) {
            baseBean.setFamilyPendingInvitationCount((Integer) currentValue);
        } else if ("familySectionNew".equals(currentKey)) {
            baseBean.setFamilySectionNew((Boolean) currentValue);
        } else if ("fileCount".equals(currentKey)) {
            baseBean.setFileCount((Integer) currentValue);
        } else if ("filerSectionNew".equals(currentKey)) {
            baseBean.setFilerSectionNew((Boolean) currentValue);
        } else if ("folderCount".equals(currentKey)) {
            baseBean.setFolderCount((Integer) currentValue);
        } else if ("gallerySectionNew".equals(currentKey)) {
            baseBean.setGallerySectionNew((Boolean) currentValue);
        } else if ("listCount".equals(currentKey)) {
            baseBean.setListCount((Integer) currentValue);
        } else if ("listItemCount".equals(currentKey)) {
            baseBean.setListItemCount((Integer) currentValue);
        } else if ("listPendingItemCount".equals(currentKey)) {
            baseBean.setListPendingItemCount((Integer) currentValue);
        } else if ("listSectionNew".equals(currentKey)) {
            baseBean.setListSectionNew((Boolean) currentValue);
        } else if ("mapSectionNew".equals(currentKey)) {
            baseBean.setMapSectionNew((Boolean) currentValue);
        } else if ("mealDayCount".equals(currentKey)) {
            baseBean.setMealDayCount((Integer) currentValue);
        } else if ("mealSectionNew".equals(currentKey)) {
            baseBean.setMealSectionNew((Boolean) currentValue);
        } else if ("mealWeekCount".equals(currentKey)) {
            baseBean.setMealWeekCount((Integer) currentValue);
        } else if ("messageUnreadCount".equals(currentKey)) {
            baseBean.setMessageUnreadCount((Integer) currentValue);
        } else if ("pictureCount".equals(currentKey)) {
            baseBean.setPictureCount((Integer) currentValue);
        } else if ("placeCount".equals(currentKey)) {
            baseBean.setPlaceCount((Integer) currentValue);
        } else if ("recipeCount".equals(currentKey)) {
            baseBean.setRecipeCount((Integer) currentValue);
        } else if ("recipeSectionNew".equals(currentKey)) {
            baseBean.setRecipeSectionNew((Boolean) currentValue);
        } else if ("specialDaysEventTotal".equals(currentKey)) {
            baseBean.setSpecialDaysEventTotal((Integer) currentValue);
        } else if ("specialDaysEventUpcoming".equals(currentKey)) {
            baseBean.setSpecialDaysEventUpcoming((Integer) currentValue);
        } else if ("specialDaysEventUpcoming3Days".equals(currentKey)) {
            baseBean.setSpecialDaysEventUpcoming3Days((Integer) currentValue);
        } else if ("specialDaysSectionNew".equals(currentKey)) {
            baseBean.setSpecialDaysSectionNew((Boolean) currentValue);
        } else if ("specialDaysUpcomingEventName".equals(currentKey)) {
            baseBean.setSpecialDaysUpcomingEventName((String) currentValue);
        } else if ("tiles".equals(currentKey)) {
            baseBean.setTiles((Collection) currentValue);
        } else if ("timetableCount".equals(currentKey)) {
            baseBean.setTimetableCount((Integer) currentValue);
        } else if ("timetableSectionNew".equals(currentKey)) {
            baseBean.setTimetableSectionNew((Boolean) currentValue);
        } else if ("timetableUpcomingEventDate".equals(currentKey)) {
            baseBean.setTimetableUpcomingEventDate((Date) currentValue);
        } else if ("timetableUpcomingEventName".equals(currentKey)) {
            baseBean.setTimetableUpcomingEventName((String) currentValue);
        } else if ("token".equals(currentKey)) {
            baseBean.setToken((String) currentValue);
        } else if ("trackerCount".equals(currentKey)) {
            baseBean.setTrackerCount((Integer) currentValue);
        } else if ("trackerSectionNew".equals(currentKey)) {
            baseBean.setTrackerSectionNew((Boolean) currentValue);
        } else if ("videoCount".equals(currentKey)) {
            baseBean.setVideoCount((Integer) currentValue);
        } else if ("weather".equals(currentKey)) {
            baseBean.setWeather((WeatherBean) currentValue);
        } else {
            // The message includes the key. A null key appears as "null", because string
            // concatenation turns null into that text.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        // Returns true after every successful assignment; the only other outcomes are the
        // exception above or a failed cast.
        return true;
    }

    /**
     * Publishes the finished bean to resultConsumer and also leaves it in currentValue.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // baseBean is copied into currentValue before the consumer is called, so the consumer and
        // currentValue refer to the same bean.
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns true unless shallStopParsingWhenComplete is set. For example, if that flag is
        // false, endObject returns true.
        return !shallStopParsingWhenComplete;
    }
}
