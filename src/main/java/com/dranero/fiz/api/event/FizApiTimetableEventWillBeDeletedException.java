package com.dranero.fiz.api.event;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.List;

/**
 * Thrown by evttimetableput when the change (shorter period, fewer alternating weeks) would delete
 * existing timetable entries and deletion was not allowed. eventIdList names those entries and
 * intervalList the week indexes they fall in; the call can be repeated with allowDeleteEvent.
 */
@EncodableClass(id = 407)
public class FizApiTimetableEventWillBeDeletedException extends AFizApiException {

	private static final long serialVersionUID = -1909997902274619176L;

	private List<MetaId> eventIdList;

	private List<Integer> intervalList;

	public List<MetaId> getEventIdList() {
		return eventIdList;
	}

	@Encodable(isNullable = true)
	public void setEventIdList(List<MetaId> eventIdList) {
		this.eventIdList = eventIdList;
	}

	public List<Integer> getIntervalList() {
		return intervalList;
	}

	@Encodable(isNullable = true)
	public void setIntervalList(List<Integer> intervalList) {
		this.intervalList = intervalList;
	}

	public FizApiTimetableEventWillBeDeletedException() {
		super();
	}

	public FizApiTimetableEventWillBeDeletedException(String message) {
		super(message);
	}

	public FizApiTimetableEventWillBeDeletedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiTimetableEventWillBeDeletedException(Throwable cause) {
		super(cause);
	}

}
