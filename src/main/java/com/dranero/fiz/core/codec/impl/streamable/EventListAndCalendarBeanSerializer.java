/*
 * Encodes an EventListAndCalendar into a ByteBuffer and rebuilds it from one. The encoding is a
 * presence byte, then the events list, then the selectedCalendars map. Both collections are handed
 * to the main serializer together with a generic type descriptor for their element types.
 * deserialize reads the fields in exactly the order serialize writes them, so adding, removing or
 * reordering a field in one method needs the same change in the other.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventListAndCalendar;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

class EventListAndCalendarBeanSerializer extends ABeanSerializer<EventListAndCalendar> {


	EventListAndCalendarBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends EventListAndCalendar> fizClass, EventListAndCalendar value, ByteBuffer output) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0 and nothing else, and deserialize returns
		// null on that byte without reading further; any non-null bean is tagged with 1.
		if (value == null) {
			output.put((byte) 0);
			return;
		}
		output.put((byte) 1);

		{
			List<IEvent> propertyValue = value.getEvents();
			mainSerializer.serialize(GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass<?>[] {
					GenerifiedClass.get(IEvent.class, "E", null, null) }), propertyValue, output, false);
		}

		{
			Map<MetaId, CalendarBean> propertyValue = value.getSelectedCalendars();
			// The trailing flag is true only for this map property, and deserialize passes the
			// same value for it, so the two calls stay symmetric.
			mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass<?>[] {
					GenerifiedClass.get(MetaId.class, "K", null, null),
					GenerifiedClass.get(CalendarBean.class, "V", null, null) }), propertyValue, output, true);
		}
	}

	@Override
	public EventListAndCalendar deserialize(GenerifiedClass<? extends EventListAndCalendar> fizClass, ByteBuffer input) throws IOException, FizApiCodecException {
		if (input.get() == 0) {
			return null;
		}

		EventListAndCalendar value = new EventListAndCalendar();

		{
			java.util.List<IEvent> propertyValue = mainSerializer.deserialize(
					GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass<?>[] {
							GenerifiedClass.get(IEvent.class, "E", null, null) }), input, false);
			value.setEvents(propertyValue);
		}

		{
			java.util.Map<MetaId, CalendarBean> propertyValue = mainSerializer.deserialize(
					GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass<?>[] {
							GenerifiedClass.get(MetaId.class, "K", null, null),
							GenerifiedClass.get(CalendarBean.class, "V", null, null) }), input, true);
			value.setSelectedCalendars(propertyValue);
		}

		return value;
	}

	@Override
	public Integer getFizClassId() {
		return 68;
	}



}
