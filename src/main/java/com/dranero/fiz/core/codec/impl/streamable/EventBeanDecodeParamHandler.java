/*
 * Decodes one event object from a stream of property events into an EventBean, one property at a
 * time. startObject allocates a fresh bean and a separate recurrence descriptor.
 * startObjectProperty records the key and then does one of two things: it names the class a simple
 * value should be decoded as, or it pushes a nested handler onto the shared decoder stack for
 * collections, maps and sub-beans. Each nested handler's consumer stores its finished value in
 * currentValue and pops itself. endObjectProperty then copies currentValue into the bean or the
 * descriptor according to the recorded key. endObject attaches the descriptor, passes the bean to
 * the result consumer and reports whether parsing should go on.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

/**
 * Handler state such as currentKey, currentValue, decoderStack, engine and resultConsumer is
 * inherited. This class only adds the two objects it fills in, so it works on one object at a
 * time, and each new startObject replaces the previous pair.
 */
class EventBeanDecodeParamHandler extends BaseDecodeParamHandler {
  /**
   * Every argument goes straight to the base handler. isDynamic is read later by startObject, and
   * shallStopParsingWhenComplete by endObject.
   */
  EventBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
      GenerifiedClass<?> soughtClass, boolean isDynamic, boolean startObjectExternallyTriggered,
      IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, decoderStack, soughtClass, isDynamic, startObjectExternallyTriggered, resultConsumer,
        shallStopParsingWhenComplete);
  }

  /**
   * The bean being filled in. It is created in startObject, receives every non-recurrence key in
   * endObjectProperty and is handed to resultConsumer in endObject.
   */
  EventBean baseBean;
  /**
   * Collects the recurrence keys that arrive flat on the event, such as byDay, rrule or exdate. It
   * is attached to baseBean only in endObject, so an event with none of these keys still gets a
   * freshly constructed descriptor on which no setter was called.
   */
  RecurrencyDescriptor baseBeanrecurrencyDescriptor;

  @Override
  public void startObject(Integer size) throws IOException, FizApiCodecException {
    // In dynamic mode the base handler's generic start is used instead, and neither field is
    // allocated here.
    if (isDynamic) {
      super.startObject(size);
      return;
    }
    // A new pair is built on every start, so values from an event decoded earlier never carry over
    // into the next one.
    baseBean = new com.dranero.fiz.api.event.EventBean();
    baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
  }

  /**
   * Returns either the class for a simple value or null after pushing a nested handler; in both
   * cases currentKey is set first so endObjectProperty can pick the right setter.
   */
  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

    // Simple keys all follow one pattern: remember the key, then return the boxed or library class
    // the value should be decoded as.
    if ("accountId".equals(key)) {
      currentKey = key;
      return Long.class;
    } else if ("allDay".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("attendeeIds".equals(key)) {
      currentKey = key;
      // Every nested value uses this consumer shape. It stores the completed object as
      // currentValue, then pops the nested handler so this handler is on top of the stack again
      // before endObjectProperty reads the value.
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // The nested base handler is given a generified description of Set with its element variable
      // E bound to Long. isDynamic, startObjectExternallyTriggered and
      // shallStopParsingWhenComplete are all false.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(Set.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), false, false, valueConsumer,
          false);
      decoderStack.push(c);
      // In this branch no class is returned; decoding of the value is left to the handler just
      // pushed.
      return null;
    } else if ("attendees".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // Same construction as attendeeIds, with the set's element variable E bound to IAttendee.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(Set.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(IAttendee.class, "E", null, null)}), false, false,
          valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("bestMoment".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("birthDateNoYear".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("byDay".equals(key)) {
      // byDay and byMonthDay are decoded as plain strings and end up on the recurrence descriptor,
      // not on the event itself.
      currentKey = key;
      return String.class;
    } else if ("byMonthDay".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("calendarId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("clientOpId".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("color".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("colorInfo".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // The sub-bean gets its own dedicated handler, and the value its consumer stores is set on
      // the bean as a ColorBean.
      com.dranero.fiz.core.codec.impl.streamable.ColorBeanDecodeParamHandler c = new com.dranero.fiz.core.codec.impl.streamable.ColorBeanDecodeParamHandler(
          engine, decoderStack, GenerifiedClass.get(ColorBean.class), false, false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("comments".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // Comments are described as a SortedSet with element variable E bound to IComment, which
      // matches the cast applied in endObjectProperty.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(SortedSet.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(IComment.class, "E", null, null)}), false, false,
          valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("description".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("editable".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("emoji".equals(key)) {
      // Decoded as a string here; the length check is applied later, in endObjectProperty.
      currentKey = key;
      return String.class;
    } else if ("endDate".equals(key)) {
      currentKey = key;
      return java.util.Date.class;
    } else if ("endOccurence".equals(key)) {
      currentKey = key;
      return Integer.class;
    } else if ("eventId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("eventMasterId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("eventType".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.event.EventTypeEnum.class;
    } else if ("exdate".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // exdate is decoded as a SortedSet of dates and goes to the descriptor rather than to the
      // bean.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(SortedSet.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(java.util.Date.class, "E", null, null)}), false,
          false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("externalImportId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("familyId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("lastAction".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.UserActionEnum.class;
    } else if ("lastActionAuthor".equals(key)) {
      currentKey = key;
      return Long.class;
    } else if ("lastActionDate".equals(key)) {
      currentKey = key;
      return java.util.Date.class;
    } else if ("medias".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(List.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false,
          valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("metaId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("modifDate".equals(key)) {
      currentKey = key;
      return java.util.Date.class;
    } else if ("moodMap".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // This is a two-level description: a Map whose K is bound to Long and whose V is a Set whose
      // own E is MoodEnum. It matches the Map<Long, Set<MoodEnum>> cast applied later.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(Map.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(Long.class, "K", null, null),
                  GenerifiedClass.get(Set.class, "V", null,
                      new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class, "E", null, null)})}),
          false, false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("moodStarShortcut".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("occurenceIndex".equals(key)) {
      currentKey = key;
      return Integer.class;
    } else if ("pictureURI".equals(key)) {
      currentKey = key;
      return java.net.URI.class;
    } else if ("pictureURIs".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // Described by the array class URI[], yet endObjectProperty treats the delivered value as a
      // collection and converts it to an array.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(URI[].class),
          false, false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("placeId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("private".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("rdate".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // rdate mirrors exdate: a SortedSet of dates stored on the descriptor.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(SortedSet.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(java.util.Date.class, "E", null, null)}), false,
          false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("recurrency".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.task.RecurrencyEnum.class;
    } else if ("recurrencyDeletedOccurence".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // The deleted occurrences are a SortedSet of Integer indexes, also stored on the descriptor.
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(SortedSet.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), false, false,
          valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("recurrencyDescriptor".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // This is the only nested handler built with startObjectExternallyTriggered set to true. Its
      // decoded descriptor reaches currentValue like any other nested value.
      com.dranero.fiz.core.codec.impl.streamable.RecurrencyDescriptorDecodeParamHandler c = new com.dranero.fiz.core.codec.impl.streamable.RecurrencyDescriptorDecodeParamHandler(
          engine, decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("recurrencyEndDate".equals(key)) {
      // recurrencyEndDate and recurrencyInterval are stored on the descriptor under shorter setter
      // names, so recurrencyEndDate stays separate from the event's own endDate.
      currentKey = key;
      return java.util.Date.class;
    } else if ("recurrencyExceptionOfId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("recurrencyInterval".equals(key)) {
      currentKey = key;
      return Integer.class;
    } else if ("refPersonId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("refPersonName".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("reminder".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      // A single reminder uses its own dedicated handler, while reminderList below uses the
      // generic base handler with a List whose E is IReminder.
      com.dranero.fiz.core.codec.impl.streamable.IReminderDecodeParamHandler c = new com.dranero.fiz.core.codec.impl.streamable.IReminderDecodeParamHandler(
          engine, decoderStack, GenerifiedClass.get(IReminder.class), false, false, valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("reminderList".equals(key)) {
      currentKey = key;
      IConsumer<Object> valueConsumer = new IConsumer<Object>() {
        @Override
        public void accept(Object object) {
          currentValue = object;
          decoderStack.pop();
        }
      };
      BaseDecodeParamHandler c = new BaseDecodeParamHandler(engine, decoderStack,
          GenerifiedClass.get(List.class, null, null,
              new GenerifiedClass[]{GenerifiedClass.get(IReminder.class, "E", null, null)}), false, false,
          valueConsumer, false);
      decoderStack.push(c);
      return null;
    } else if ("rrule".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("startDate".equals(key)) {
      currentKey = key;
      return java.util.Date.class;
    } else if ("taskListId".equals(key)) {
      currentKey = key;
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("text".equals(key)) {
      currentKey = key;
      return String.class;
    } else if ("timeZone".equals(key)) {
      currentKey = key;
      return java.util.TimeZone.class;
    } else if ("toAll".equals(key)) {
      currentKey = key;
      return Boolean.class;
    } else if ("where".equals(key)) {
      currentKey = key;
      return String.class;
    }
    // A key matched by none of the branches is skipped through the base handler, and currentKey
    // keeps its previous value.
    return skipProperty();
  }

  /**
   * Called once a property's value is in currentValue. It applies that value according to
   * currentKey and returns true.
   */
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // The dispatch mirrors startObjectProperty key for key. Casts to generic collection types are
    // unchecked, so an element of the wrong type only fails later, when that element is read.
    if ("accountId".equals(currentKey)) {
      baseBean.setAccountId((Long) currentValue);
    } else if ("allDay".equals(currentKey)) {
      baseBean.setAllDay((Boolean) currentValue);
    } else if ("attendeeIds".equals(currentKey)) {
      baseBean.setAttendeeIds((Set<Long>) currentValue);
    } else if ("attendees".equals(currentKey)) {
      baseBean.setAttendees((Set<IAttendee>) currentValue);
    } else if ("bestMoment".equals(currentKey)) {
      baseBean.setBestMoment((Boolean) currentValue);
    } else if ("birthDateNoYear".equals(currentKey)) {
      baseBean.setBirthDateNoYear((Boolean) currentValue);
    } else if ("byDay".equals(currentKey)) {
      // Recurrence fields go on baseBeanrecurrencyDescriptor, not on baseBean. They become visible
      // on the bean only when endObject attaches the descriptor.
      baseBeanrecurrencyDescriptor.setByDay((String) currentValue);
    } else if ("byMonthDay".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);
    } else if ("calendarId".equals(currentKey)) {
      baseBean.setCalendarId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("clientOpId".equals(currentKey)) {
      baseBean.setClientOpId((String) currentValue);
    } else if ("color".equals(currentKey)) {
      baseBean.setColor((String) currentValue);
    } else if ("colorInfo".equals(currentKey)) {
      baseBean.setColorInfo((com.dranero.fiz.color.ColorBean) currentValue);
    } else if ("comments".equals(currentKey)) {
      baseBean.setComments((java.util.SortedSet<IComment>) currentValue);
    } else if ("description".equals(currentKey)) {
      baseBean.setDescription((String) currentValue);
    } else if ("editable".equals(currentKey)) {
      baseBean.setEditable((Boolean) currentValue);
    } else if ("emoji".equals(currentKey)) {
      // The emoji string is passed to the string codec's validate with the limit argument 20 and
      // the field name. Whatever validate returns replaces currentValue before the setter runs,
      // and any exception it throws propagates out of this method.
      currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
          .validate((String) currentValue, 20, "emoji");
      baseBean.setEmoji((String) currentValue);
    } else if ("endDate".equals(currentKey)) {
      baseBean.setEndDate((java.util.Date) currentValue);
    } else if ("endOccurence".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);
    } else if ("eventId".equals(currentKey)) {
      baseBean.setEventId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("eventMasterId".equals(currentKey)) {
      baseBean.setEventMasterId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("eventType".equals(currentKey)) {
      baseBean.setEventType((com.dranero.fiz.api.event.EventTypeEnum) currentValue);
    } else if ("exdate".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setExdate((java.util.SortedSet<java.util.Date>) currentValue);
    } else if ("externalImportId".equals(currentKey)) {
      baseBean.setExternalImportId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("familyId".equals(currentKey)) {
      baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("lastAction".equals(currentKey)) {
      baseBean.setLastAction((com.dranero.fiz.api.common.UserActionEnum) currentValue);
    } else if ("lastActionAuthor".equals(currentKey)) {
      baseBean.setLastActionAuthor((Long) currentValue);
    } else if ("lastActionDate".equals(currentKey)) {
      baseBean.setLastActionDate((java.util.Date) currentValue);
    } else if ("medias".equals(currentKey)) {
      baseBean.setMedias((List<IMedia>) currentValue);
    } else if ("metaId".equals(currentKey)) {
      baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("modifDate".equals(currentKey)) {
      baseBean.setModifDate((java.util.Date) currentValue);
    } else if ("moodMap".equals(currentKey)) {
      baseBean.setMoodMap((Map<Long, Set<MoodEnum>>) currentValue);
    } else if ("moodStarShortcut".equals(currentKey)) {
      baseBean.setMoodStarShortcut((Boolean) currentValue);
    } else if ("occurenceIndex".equals(currentKey)) {
      baseBean.setOccurenceIndex((Integer) currentValue);
    } else if ("pictureURI".equals(currentKey)) {
      baseBean.setPictureURI((java.net.URI) currentValue);
    } else if ("pictureURIs".equals(currentKey)) {
      // The delivered value is cast to a collection and copied into an array, while null stays
      // null. For example, a collection of two URIs becomes a URI array of length two, in the
      // collection's iteration order.
      baseBean.setPictureURIs(currentValue == null ? null : ((Collection<java.net.URI>) currentValue).toArray(new java.net.URI[0]));
    } else if ("placeId".equals(currentKey)) {
      baseBean.setPlaceId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("private".equals(currentKey)) {
      baseBean.setPrivate((Boolean) currentValue);
    } else if ("rdate".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setRdate((java.util.SortedSet<java.util.Date>) currentValue);
    } else if ("recurrency".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setRecurrency((com.dranero.fiz.api.task.RecurrencyEnum) currentValue);
    } else if ("recurrencyDeletedOccurence".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((java.util.SortedSet<Integer>) currentValue);
    } else if ("recurrencyDescriptor".equals(currentKey)) {
      // the decoded nested descriptor is not applied to the bean
    } else if ("recurrencyEndDate".equals(currentKey)) {
      // Stored as the descriptor's end date, apart from the event's endDate handled above.
      baseBeanrecurrencyDescriptor.setEndDate((java.util.Date) currentValue);
    } else if ("recurrencyExceptionOfId".equals(currentKey)) {
      baseBean.setRecurrencyExceptionOfId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("recurrencyInterval".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);
    } else if ("refPersonId".equals(currentKey)) {
      baseBean.setRefPersonId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("refPersonName".equals(currentKey)) {
      baseBean.setRefPersonName((String) currentValue);
    } else if ("reminder".equals(currentKey)) {
      baseBean.setReminder((IReminder) currentValue);
    } else if ("reminderList".equals(currentKey)) {
      baseBean.setReminderList((java.util.List<com.dranero.fiz.api.event.IReminder>) currentValue);
    } else if ("rrule".equals(currentKey)) {
      baseBeanrecurrencyDescriptor.setRrule((String) currentValue);
    } else if ("startDate".equals(currentKey)) {
      baseBean.setStartDate((java.util.Date) currentValue);
    } else if ("taskListId".equals(currentKey)) {
      baseBean.setTaskListId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("text".equals(currentKey)) {
      baseBean.setText((String) currentValue);
    } else if ("timeZone".equals(currentKey)) {
      baseBean.setTimeZone((java.util.TimeZone) currentValue);
    } else if ("toAll".equals(currentKey)) {
      baseBean.setToAll((Boolean) currentValue);
    } else if ("where".equals(currentKey)) {
      baseBean.setWhere((String) currentValue);
    } else {
      // Reached when currentKey matches none of the handled keys; the message names that key.
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  /**
   * Finishes the event. The bean is attached, delivered, and the return value tells the caller
   * whether to keep parsing.
   */
  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // This runs at the end so the descriptor carries every flat recurrence key that was seen,
    // whatever order they arrived in.
    baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
    currentValue = baseBean;
    // When this handler was pushed by a parent such as the one above, the consumer called here is
    // the parent's. It stores the bean and pops this handler off the shared stack.
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete; // stop decoding once complete if requested
  }
}
