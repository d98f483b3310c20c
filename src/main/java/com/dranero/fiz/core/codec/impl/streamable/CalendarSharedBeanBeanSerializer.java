/*
 * Writes a CalendarSharedBean into a ByteBuffer as a presence byte followed by its calendar and
 * syncBean properties, each passed to the inherited mainSerializer, and reads it back in the same
 * order into a new bean. The two methods must stay in step, since the stream holds no property
 * names.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.GenerifiedClass;

@SuppressWarnings("rawtypes")
class CalendarSharedBeanBeanSerializer extends com.dranero.fiz.core.codec.serial.ABeanSerializer<com.dranero.fiz.api.event.CalendarSharedBean> {
  CalendarSharedBeanBeanSerializer(com.dranero.fiz.core.codec.serial.AGeneratedSerializer m) {
    super(m);
  }

  @Override
  public void serialize(com.dranero.fiz.core.codec.GenerifiedClass<? extends com.dranero.fiz.api.event.CalendarSharedBean> gc, com.dranero.fiz.api.event.CalendarSharedBean value, 
    java.nio.ByteBuffer buffer) throws java.io.IOException, com.dranero.fiz.core.codec.FizApiCodecException {
    // Null is encoded as the lone byte 0; a present bean is byte 1 followed by its properties.
    if (value == null) {
      buffer.put((byte) 0);
      return;
    }
    buffer.put((byte) 1);
    {
      com.dranero.fiz.api.event.CalendarBean calendar = value.getCalendar();
      // calendar is the only property in these serializers passed with the last flag true;
      // deserialize also passes true for it, so a change to either call must be made to both.
      mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), calendar, buffer, true);
    }
    {
      com.dranero.fiz.api.event.EventSyncBean syncBean = value.getSyncBean();
      mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.EventSyncBean.class), syncBean, buffer, false);
    }
  }

  @Override
  public com.dranero.fiz.api.event.CalendarSharedBean deserialize(com.dranero.fiz.core.codec.GenerifiedClass<? extends com.dranero.fiz.api.event.CalendarSharedBean> gc, java.nio.ByteBuffer buffer)
      throws java.io.IOException, com.dranero.fiz.core.codec.FizApiCodecException {
    // Any byte other than 0 is treated as a present bean.
    byte b = buffer.get();
    if (b == 0) {
      return null;
    }
    com.dranero.fiz.api.event.CalendarSharedBean bean = new com.dranero.fiz.api.event.CalendarSharedBean();
    {
      // calendar is read before syncBean, the order in which serialize wrote them.
      bean.setCalendar((com.dranero.fiz.api.event.CalendarBean) mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), buffer, true));
    }
    {
      bean.setSyncBean((com.dranero.fiz.api.event.EventSyncBean) mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.EventSyncBean.class), buffer, false));
    }
    return bean;
  }

  /**
   * Returns a fixed integer as this serializer's class id.
   */
  @Override
  public Integer getFizClassId() { return 627954846; }

}
