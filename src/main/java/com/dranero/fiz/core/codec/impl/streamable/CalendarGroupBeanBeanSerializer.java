/*
 * Writes a CalendarGroupBean into a ByteBuffer and reads it back. serialize writes a one-byte
 * presence flag, then passes each of eleven properties, with its declared type, to the inherited
 * mainSerializer. deserialize reads the flag, creates a new bean and reads the same eleven
 * properties back in the same order through the same delegate. The stream holds no property names,
 * so both methods must list the properties in the same order with the same type descriptors and
 * flags.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;

@SuppressWarnings("rawtypes")
class CalendarGroupBeanBeanSerializer extends com.dranero.fiz.core.codec.serial.ABeanSerializer<com.dranero.fiz.api.event.CalendarGroupBean> {
  /**
   * The AGeneratedSerializer goes to the superclass; the mainSerializer used by both methods is
   * not assigned in this class.
   */
  CalendarGroupBeanBeanSerializer(com.dranero.fiz.core.codec.serial.AGeneratedSerializer m) {
    super(m);
  }

  @Override
  public void serialize(com.dranero.fiz.core.codec.GenerifiedClass<? extends com.dranero.fiz.api.event.CalendarGroupBean> gc, com.dranero.fiz.api.event.CalendarGroupBean value, 
    java.nio.ByteBuffer buffer) throws java.io.IOException, com.dranero.fiz.core.codec.FizApiCodecException {
    // A null bean is written as the single byte 0 and nothing else, so deserialize returns null
    // after reading just that byte.
    if (value == null) {
      buffer.put((byte) 0);
      return;
    }
    // Byte 1 marks a present bean; deserialize only tests for 0, so any other value read there is
    // also taken as present.
    buffer.put((byte) 1);
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarBean> budgets = value.getBudgets();
      // A collection property is described as Collection with its type variable E bound to the
      // element class, so the delegate knows the element type; deserialize rebuilds the same
      // descriptor. The last argument is false for every property of this bean.
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), budgets, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarBean> external = value.getExternal();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), external, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarBean> families = value.getFamilies();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), families, buffer, false);
    }
    {
      com.dranero.fiz.api.event.CalendarBean google = value.getGoogle();
      // Single-bean properties such as google and outlook use a plain CalendarBean descriptor with
      // no type arguments.
      mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), google, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.google.GoogleCredentialBean> googles = value.getGoogles();
      // googles holds GoogleCredentialBean elements rather than CalendarBean, so its descriptor
      // differs from its neighbours; any change to an element type must be made in deserialize
      // too.
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.google.GoogleCredentialBean.class, "E", null, null)}), googles, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarBean> mine = value.getMine();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), mine, buffer, false);
    }
    {
      com.dranero.fiz.api.event.CalendarBean outlook = value.getOutlook();
      mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), outlook, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.outlook.OutlookCredentialBean> outlooks = value.getOutlooks();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.outlook.OutlookCredentialBean.class, "E", null, null)}), outlooks, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarBean> suggested = value.getSuggested();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), suggested, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarSuggestionBean> suggestions = value.getSuggestions();
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarSuggestionBean.class, "E", null, null)}), suggestions, buffer, false);
    }
    {
      java.util.Collection<com.dranero.fiz.api.event.CalendarTimetableBean> timetables = value.getTimetables();
      // timetables is written last and read last; a property added here must be added at the same
      // position in deserialize.
      mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarTimetableBean.class, "E", null, null)}), timetables, buffer, false);
    }
  }

  @Override
  public com.dranero.fiz.api.event.CalendarGroupBean deserialize(com.dranero.fiz.core.codec.GenerifiedClass<? extends com.dranero.fiz.api.event.CalendarGroupBean> gc, java.nio.ByteBuffer buffer)
      throws java.io.IOException, com.dranero.fiz.core.codec.FizApiCodecException {
    // Reads the presence flag written by serialize; if the buffer has no bytes left,
    // ByteBuffer.get throws BufferUnderflowException.
    byte b = buffer.get();
    if (b == 0) {
      return null;
    }
    // The bean is made with its no-argument constructor, and then every property is set from the
    // stream in write order.
    com.dranero.fiz.api.event.CalendarGroupBean bean = new com.dranero.fiz.api.event.CalendarGroupBean();
    {
      // Each result is cast to the raw Collection type before being set; the rawtypes suppression
      // on the class covers these casts.
      bean.setBudgets((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setExternal((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setFamilies((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), buffer, false));
    }
    {
      // If the delegate returns something other than a CalendarBean, this cast throws
      // ClassCastException.
      bean.setGoogle((com.dranero.fiz.api.event.CalendarBean) mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), buffer, false));
    }
    {
      bean.setGoogles((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.google.GoogleCredentialBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setMine((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setOutlook((com.dranero.fiz.api.event.CalendarBean) mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), buffer, false));
    }
    {
      bean.setOutlooks((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.outlook.OutlookCredentialBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setSuggested((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setSuggestions((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarSuggestionBean.class, "E", null, null)}), buffer, false));
    }
    {
      bean.setTimetables((java.util.Collection) mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(com.dranero.fiz.api.event.CalendarTimetableBean.class, "E", null, null)}), buffer, false));
    }
    // The buffer position is left just after the last property, so reading can continue with
    // whatever follows.
    return bean;
  }

  /**
   * Returns a fixed integer as this serializer's class id; it is a constant and is not derived
   * from the bean.
   */
  @Override
  public Integer getFizClassId() { return -297317690; }

}
