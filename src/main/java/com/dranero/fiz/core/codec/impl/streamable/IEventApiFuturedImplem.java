/*
 * Turns each event-API method call into a named call written onto one shared StreamableRequest,
 * and returns a FutureResult placeholder for its answer. Every method runs the same sequence.
 * request.addCall opens a call under a fixed name that starts with "evt", and the debug helper is
 * applied to the returned stream. Each parameter is then written through engine.encodeOneParam,
 * usually framed by startObjectProperty/endObjectProperty under a wire name, and request.endCall
 * closes the call. Only after endCall returns is a new FutureResult created and registered with
 * request.addFutureResult under request.getCallPrefix(). A required parameter that is null, or any
 * IOException, surfaces as FizRuntimeException before a future exists.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.CalendarSharedBean;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventListAndCalendar;
import com.dranero.fiz.api.event.EventSyncBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.IcalImportPreviewBean;
import com.dranero.fiz.api.event.IcalImportResultBean;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Package-private implementation of IEventApiFutured, bound to one engine and one request. All
 * methods write into that same request object in the order they are invoked, and each registers
 * its own future. Nothing here blocks or reads a response: the returned FutureResult holds no
 * value when the method returns, and this class never sets one.
 */
class IEventApiFuturedImplem implements IEventApiFutured {

	/**
	 * Set to true by the only constructor; being final, it never changes afterwards.
	 */
	private final boolean futuredMode;
	/**
	 * Always "evt", the same text that starts every call name passed to addCall below. Those names
	 * are written out in full as literals, so changing this field does not change them.
	 */
	private final String apiname;
	/**
	 * Encoder for every parameter. Each call passes a GenerifiedClass describing the declared
	 * type, so element types such as Integer, Long or MetaId reach the encoder even where the Java
	 * parameter is a raw List or Collection.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Shared request that receives every call and every future. Its codec configuration feeds the
	 * debug wrapper, and its call prefix keys each registered future. It is not final, but only
	 * the constructor assigns it.
	 */
	private StreamableRequest<?, ?, ?> request;

	/**
	 * Stores engine and request as given, with no null checks. A null request would fail only on
	 * the first API method, at this.request.addCall.
	 */
	IEventApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		this.futuredMode = true;
		this.apiname = "evt";
		this.engine = engine;
		this.request = request;
	}
	/**
	 * Sends "evtsetexternalerror" with an optional error string. A null error is left out, so the
	 * call then goes out with no properties at all. The steps below are the template every other
	 * method repeats: open the call, wrap for debug, write properties, endCall, then create and
	 * register the future.
	 */
	public FutureResult<Boolean> setExternalError(String error) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtsetexternalerror", true);
			
			// Applied once, before any property is written, with the request's codec
			// configuration. Nothing is assigned from it, so the later writes still go through the
			// oStream instance that addCall returned.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (error != null) {
					oStream.startObjectProperty("error");
					engine.encodeOneParam(GenerifiedClass.get(String.class), error, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// Reached only when every write above succeeded. Any exception skips both endCall and
			// the future registration below it.
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		// The future is created only after the call is closed, so a failed encoding never leaves a
		// registered future behind. It is keyed by whatever getCallPrefix() returns at this point,
		// after endCall.
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcalsubscribe2" with a mandatory url. It writes the same single property as
	 * calsubscribe and calcheckurl, but its future is typed CalendarSubscriptionResponseBean
	 * instead of Boolean.
	 */
	public FutureResult<CalendarSubscriptionResponseBean> calsubscribe2(String url) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcalsubscribe2", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			// A null url throws before any property is written, so the call opened by addCall gets
			// no properties and endCall is skipped.
			if (url == null) {
					throw new FizApiCodecException("property url is null");
				}
			oStream.startObjectProperty("url");
			// The last argument is 767 here, and for url in calcheckurl and calsubscribe, where
			// most parameters in this class pass -1.
			engine.encodeOneParam(GenerifiedClass.get(String.class), url, oStream, false, false, 767);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<CalendarSubscriptionResponseBean> result = new FutureResult<CalendarSubscriptionResponseBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableResetSliceByDate" with a timetable id and two dates, all three required.
	 * The Java parameter id goes out under the wire name timetableId, which is also the name the
	 * null message uses.
	 */
	public FutureResult<List<MetaId>> timetableResetSliceByDate(MetaId id, Date startDate, Date endDate) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableResetSliceByDate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			// Null checks and writes alternate one parameter at a time. With a non-null id and a
			// null startDate, timetableId is already on the stream when the exception is thrown.
			if (startDate == null) {
					throw new FizApiCodecException("property startDate is null");
				}
			oStream.startObjectProperty("startDate");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), startDate, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (endDate == null) {
					throw new FizApiCodecException("property endDate is null");
				}
			oStream.startObjectProperty("endDate");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), endDate, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<MetaId>> result = new FutureResult<List<MetaId>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableResetSlice" for one slice number. For example, an id plus sliceNb 2
	 * yields the properties timetableId and then sliceNb.
	 */
	public FutureResult<Boolean> timetableResetSlice(MetaId id, int sliceNb) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableResetSlice", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			// sliceNb is a primitive int, so it has no null check and is always written.
			oStream.startObjectProperty("sliceNb");
			// Integer.TYPE describes the primitive int, and the argument is boxed to pass through
			// encodeOneParam. No range check is applied, so a slice number of -1 or 0 is sent
			// unchanged.
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), sliceNb, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtncsync", a call name shorter than the method name. tokenValue is required.
	 * syncToken is optional: passing null sends tokenValue alone.
	 */
	public FutureResult<CalendarSharedBean> notConnectedListforSync(String tokenValue, String syncToken) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtncsync", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (tokenValue == null) {
					throw new FizApiCodecException("property tokenValue is null");
				}
			oStream.startObjectProperty("tokenValue");
			engine.encodeOneParam(GenerifiedClass.get(String.class), tokenValue, oStream, false, false, -1);
			oStream.endObjectProperty();
			// Only null is skipped. An empty syncToken string is still written as a property.
			if (syncToken != null) {
					oStream.startObjectProperty("syncToken");
					engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<CalendarSharedBean> result = new FutureResult<CalendarSharedBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Writes the same three properties as timetableCopySlice (timetableId, srcSliceNb,
	 * destSliceNb) under the call name "evttimetableCopySliceWResult". Only the call name and the
	 * future's type differ: here a list of events, there Boolean.
	 */
	public FutureResult<List<? extends IEvent>> timetableCopySliceWithResult(MetaId id, int srcSliceNb, int destSliceNb) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableCopySliceWResult", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			// Source and destination slice numbers are written without comparison or range checks.
			// Equal values such as 1 and 1 are sent unchanged.
			oStream.startObjectProperty("srcSliceNb");
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), srcSliceNb, oStream, false, false, -1);
			oStream.endObjectProperty();
			oStream.startObjectProperty("destSliceNb");
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), destSliceNb, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<? extends IEvent>> result = new FutureResult<List<? extends IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtdelete" for an array of event ids, with an optional recurrence option. The option,
	 * when present, is written before the ids, and the array goes out under the singular wire name
	 * eventId.
	 */
	public FutureResult<Boolean> delete(RecurrencyActionOptionEnum option, MetaId[] ids) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtdelete", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (option != null) {
					oStream.startObjectProperty("option");
					engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// Only a null array is refused. An empty array passes this check and is encoded as
			// given.
			if (ids == null) {
					throw new FizApiCodecException("property eventId is null");
				}
			oStream.startObjectProperty("eventId");
			// MetaId[].class describes the whole array, so all ids travel inside this single
			// eventId property rather than one property per id.
			engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), ids, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evticalvisibleurldelete", writing calendarId only when id is non-null. A null id
	 * produces a call with no properties rather than an exception.
	 */
	public FutureResult<Boolean> icalvisibleurldelete(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evticalvisibleurldelete", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id != null) {
					oStream.startObjectProperty("calendarId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtexternalimportdelete" and types its future as Map<MetaId,Integer>. The ids are
	 * required and go out under the wire name id, after the flag.
	 */
	public FutureResult<Map<MetaId,Integer>> externalImportDelete(boolean deleteAttachedItems, MetaId[] ids) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtexternalimportdelete", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			// deleteAttachedItems is a primitive boolean described by Boolean.TYPE, so it is
			// always written first, whether true or false.
			oStream.startObjectProperty("deleteAttachedItems");
			engine.encodeOneParam(GenerifiedClass.get(Boolean.TYPE), deleteAttachedItems, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (ids == null) {
					throw new FizApiCodecException("property id is null");
				}
			oStream.startObjectProperty("id");
			engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), ids, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Map<MetaId,Integer>> result = new FutureResult<Map<MetaId,Integer>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtupdateoption" with an event input bean and types its future as a list of
	 * recurrence options.
	 */
	public FutureResult<List<RecurrencyActionOptionEnum>> updateOption(EventInputBean bean) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtupdateoption", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (bean == null) {
					// The message names ComDraneroFizGeneratedForInline0, not a parameter. The
					// same text appears in create, while update uses
					// ComDraneroFizGeneratedForInline1.
					throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");
				}
			// The bean is encoded with true as the fifth argument and with no
			// startObjectProperty/endObjectProperty around it. create, update, calupdate and
			// timetablePut use the same pairing; batchupdate instead frames its bean under input
			// and passes false.
			engine.encodeOneParam(GenerifiedClass.get(EventInputBean.class), bean, oStream, false, true, -1);
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<RecurrencyActionOptionEnum>> result = new FutureResult<List<RecurrencyActionOptionEnum>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcalcheckurl". Apart from the call name, its body matches calsubscribe: url is
	 * required and is encoded with 767 as the last argument.
	 */
	public FutureResult<Boolean> calcheckurl(String url) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcalcheckurl", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (url == null) {
					throw new FizApiCodecException("property url is null");
				}
			oStream.startObjectProperty("url");
			engine.encodeOneParam(GenerifiedClass.get(String.class), url, oStream, false, false, 767);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evticalimport" with a required file, an optional isPreview flag and an optional list
	 * of indexes. Because isPreview is a Boolean object, null leaves the property out entirely,
	 * while FALSE is written as a value.
	 */
	public FutureResult<IcalImportPreviewBean> icalimport(FizFile file, Boolean isPreview, List indexes) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evticalimport", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (file == null) {
					throw new FizApiCodecException("property file is null");
				}
			oStream.startObjectProperty("file");
			engine.encodeOneParam(GenerifiedClass.get(FizFile.class), file, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (isPreview != null) {
					oStream.startObjectProperty("isPreview");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), isPreview, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (indexes != null) {
					oStream.startObjectProperty("indexes");
					// indexes is a raw List, but its GenerifiedClass names Integer as the element
					// type bound to List's type variable E, so the encoder is told the elements
					// are Integer. Nothing here checks the actual element types.
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Integer.class,"E",null,null)}), indexes, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IcalImportPreviewBean> result = new FutureResult<IcalImportPreviewBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evticalsend". It matches icalimport without isPreview, uses the same Integer typing
	 * for indexes, and types its future as IcalImportResultBean instead of the preview bean.
	 */
	public FutureResult<IcalImportResultBean> icalsend(FizFile file, List indexes) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evticalsend", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (file == null) {
					throw new FizApiCodecException("property file is null");
				}
			oStream.startObjectProperty("file");
			engine.encodeOneParam(GenerifiedClass.get(FizFile.class), file, oStream, false, false, -1);
			oStream.endObjectProperty();
			// A null indexes list is omitted. An empty list is non-null, so it is still written as
			// a property.
			if (indexes != null) {
					oStream.startObjectProperty("indexes");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Integer.class,"E",null,null)}), indexes, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IcalImportResultBean> result = new FutureResult<IcalImportResultBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtget" with the required id as eventId. This is the shortest form of the shared
	 * sequence: one checked property.
	 */
	public FutureResult<IEvent> get(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtget", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property eventId is null");
				}
			oStream.startObjectProperty("eventId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IEvent> result = new FutureResult<IEvent>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcreate" with the whole EventInputBean written unframed, exactly as updateOption
	 * does. Only the call name and the IEvent future type differ.
	 */
	public FutureResult<IEvent> create(EventInputBean bean) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcreate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (bean == null) {
					throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");
				}
			engine.encodeOneParam(GenerifiedClass.get(EventInputBean.class), bean, oStream, false, true, -1);
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IEvent> result = new FutureResult<IEvent>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evticalvisibleurl" with up to three optional properties, written in the order
	 * refresh, calendarId, eventId. Any combination of nulls is accepted; with all three null the
	 * call carries no properties.
	 */
	public FutureResult<URI> icalvisibleurl(Boolean refresh, MetaId calendarId, MetaId eventId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evticalvisibleurl", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (refresh != null) {
					oStream.startObjectProperty("refresh");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), refresh, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (calendarId != null) {
					oStream.startObjectProperty("calendarId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), calendarId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (eventId != null) {
					oStream.startObjectProperty("eventId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), eventId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<URI> result = new FutureResult<URI>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableCopySliceByDate" with four required values: timetableId, startDate,
	 * endDate and targetStart. Checks and writes alternate, so a null targetStart fails only after
	 * the first three properties have been written.
	 */
	public FutureResult<List<? extends IEvent>> timetableCopySliceByDate(MetaId id, Date startDate, Date endDate, Date targetStart) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableCopySliceByDate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (startDate == null) {
					throw new FizApiCodecException("property startDate is null");
				}
			oStream.startObjectProperty("startDate");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), startDate, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (endDate == null) {
					throw new FizApiCodecException("property endDate is null");
				}
			oStream.startObjectProperty("endDate");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), endDate, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (targetStart == null) {
					throw new FizApiCodecException("property targetStart is null");
				}
			oStream.startObjectProperty("targetStart");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), targetStart, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<? extends IEvent>> result = new FutureResult<List<? extends IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtbatchupdate" with the id array as metaId and the bean as input, both required, and
	 * types its future as Integer.
	 */
	public FutureResult<Integer> batchupdate(MetaId[] ids, EventInputBean bean) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtbatchupdate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (ids == null) {
					throw new FizApiCodecException("property metaId is null");
				}
			oStream.startObjectProperty("metaId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), ids, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (bean == null) {
					throw new FizApiCodecException("property input is null");
				}
			oStream.startObjectProperty("input");
			// Here the bean sits inside an input property and passes false as the fifth argument.
			// create and update instead write their bean unframed, with true.
			engine.encodeOneParam(GenerifiedClass.get(EventInputBean.class), bean, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Integer> result = new FutureResult<Integer>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcalupdate" with a CalendarBean written unframed, with true as the fifth argument.
	 * Its null message names calendarBean, although no property of that name is written.
	 */
	public FutureResult<Boolean> calupdate(CalendarBean bean) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcalupdate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (bean == null) {
					throw new FizApiCodecException("property calendarBean is null");
				}
			engine.encodeOneParam(GenerifiedClass.get(CalendarBean.class), bean, oStream, false, true, -1);
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtsharedlink", a call name shorter than the method name. The id goes out as
	 * timetableId. from and to are plain strings, each optional, and neither is checked for
	 * format.
	 */
	public FutureResult<TokenUrlBean> getsharedlink(MetaId id, String from, String to) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtsharedlink", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (from != null) {
					oStream.startObjectProperty("from");
					engine.encodeOneParam(GenerifiedClass.get(String.class), from, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (to != null) {
					oStream.startObjectProperty("to");
					engine.encodeOneParam(GenerifiedClass.get(String.class), to, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<TokenUrlBean> result = new FutureResult<TokenUrlBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableCopySlice". Its body matches timetableCopySliceWithResult except for the
	 * call name and the Boolean future.
	 */
	public FutureResult<Boolean> timetableCopySlice(MetaId id, int srcSliceNb, int destSliceNb) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableCopySlice", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property timetableId is null");
				}
			oStream.startObjectProperty("timetableId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			oStream.startObjectProperty("srcSliceNb");
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), srcSliceNb, oStream, false, false, -1);
			oStream.endObjectProperty();
			oStream.startObjectProperty("destSliceNb");
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), destSliceNb, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcallist" with seven optional Boolean filters, each written only when non-null and
	 * always in parameter order. For example, withtask TRUE and withExternal FALSE, with the rest
	 * null, writes withtask and then withExternal and nothing else; FALSE is sent, and only null
	 * is skipped.
	 */
	public FutureResult<CalendarGroupBean> calList(Boolean withtask, Boolean withmeal, Boolean withfolder, Boolean withAllFamilies, Boolean withExternal, Boolean withOnError, Boolean withSpecialDays) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcallist", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (withtask != null) {
					oStream.startObjectProperty("withtask");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withtask, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withmeal != null) {
					oStream.startObjectProperty("withmeal");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withmeal, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withfolder != null) {
					oStream.startObjectProperty("withfolder");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withfolder, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withAllFamilies != null) {
					oStream.startObjectProperty("withAllFamilies");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withAllFamilies, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withExternal != null) {
					oStream.startObjectProperty("withExternal");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withExternal, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withOnError != null) {
					oStream.startObjectProperty("withOnError");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withOnError, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (withSpecialDays != null) {
					oStream.startObjectProperty("withSpecialDays");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withSpecialDays, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<CalendarGroupBean> result = new FutureResult<CalendarGroupBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcalactivate" with a required metaId followed by optional activate, shared, color
	 * and name, so a caller can send any subset of the four. A null leaves that property out of
	 * the call.
	 */
	public FutureResult<Boolean> calActivate(MetaId id, Boolean activate, Boolean shared, String color, String name) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcalactivate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property metaId is null");
				}
			oStream.startObjectProperty("metaId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (activate != null) {
					oStream.startObjectProperty("activate");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), activate, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (shared != null) {
					oStream.startObjectProperty("shared");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), shared, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// color and name are plain strings written with -1 as the last argument, with no
			// format check here.
			if (color != null) {
					oStream.startObjectProperty("color");
					engine.encodeOneParam(GenerifiedClass.get(String.class), color, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (name != null) {
					oStream.startObjectProperty("name");
					engine.encodeOneParam(GenerifiedClass.get(String.class), name, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableput". The TimetableInputBean is written unframed first, and the optional
	 * allowDeleteEvent flag follows as its own property, so on the stream the flag comes after the
	 * bean's content.
	 */
	public FutureResult<TimetableBean> timetablePut(TimetableInputBean bean, Boolean allowDeleteEvent) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableput", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (bean == null) {
					throw new FizApiCodecException("property timetable is null");
				}
			engine.encodeOneParam(GenerifiedClass.get(TimetableInputBean.class), bean, oStream, false, true, -1);
			if (allowDeleteEvent != null) {
					oStream.startObjectProperty("allowDeleteEvent");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), allowDeleteEvent, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<TimetableBean> result = new FutureResult<TimetableBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcaldelete" with the required id as metaId, and types its future as Boolean.
	 */
	public FutureResult<Boolean> calDelete(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcaldelete", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property metaId is null");
				}
			oStream.startObjectProperty("metaId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtdeleteoption" with one required eventId and types its future as a list of
	 * recurrence options. It mirrors updateOption, but is keyed by an id instead of a bean.
	 */
	public FutureResult<List<RecurrencyActionOptionEnum>> deleteOption(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtdeleteoption", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property eventId is null");
				}
			oStream.startObjectProperty("eventId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<RecurrencyActionOptionEnum>> result = new FutureResult<List<RecurrencyActionOptionEnum>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcalsubscribe". url handling is the same as in calsubscribe2 and calcheckurl; the
	 * future is typed Boolean.
	 */
	public FutureResult<Boolean> calsubscribe(String url) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcalsubscribe", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (url == null) {
					throw new FizApiCodecException("property url is null");
				}
			oStream.startObjectProperty("url");
			engine.encodeOneParam(GenerifiedClass.get(String.class), url, oStream, false, false, 767);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtcomment" with a required eventId and text and an optional clientOpId, and types
	 * its future as IComment. addComment also accepts a mood and types its future as
	 * CommentResultBean<IEvent>.
	 */
	public FutureResult<IComment> comment(MetaId id, String text, String clientOpId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtcomment", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property eventId is null");
				}
			oStream.startObjectProperty("eventId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (text == null) {
					throw new FizApiCodecException("property text is null");
				}
			oStream.startObjectProperty("text");
			// text passes 5000 and clientOpId passes 100 as the last argument, the same values
			// addComment uses for these properties.
			engine.encodeOneParam(GenerifiedClass.get(String.class), text, oStream, false, false, 5000);
			oStream.endObjectProperty();
			if (clientOpId != null) {
					oStream.startObjectProperty("clientOpId");
					engine.encodeOneParam(GenerifiedClass.get(String.class), clientOpId, oStream, false, false, 100);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IComment> result = new FutureResult<IComment>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtlistinterval", where every parameter is optional; with all four null the call
	 * carries no properties. accountId and attendeeId are raw lists, each described to the encoder
	 * as a List of Long.
	 */
	public FutureResult<List<? extends IEvent>> listInterval(Date from, Date to, List accountId, List attendeeId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtlistinterval", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (from != null) {
					oStream.startObjectProperty("from");
					engine.encodeOneParam(GenerifiedClass.get(Date.class), from, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (to != null) {
					oStream.startObjectProperty("to");
					engine.encodeOneParam(GenerifiedClass.get(Date.class), to, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (accountId != null) {
					oStream.startObjectProperty("accountId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), accountId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (attendeeId != null) {
					oStream.startObjectProperty("attendeeId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), attendeeId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<? extends IEvent>> result = new FutureResult<List<? extends IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtupdate". The optional option property is written first, then the required bean
	 * unframed, with true as the fifth argument.
	 */
	public FutureResult<IEvent> update(RecurrencyActionOptionEnum option, EventInputBean bean) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtupdate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (option != null) {
					oStream.startObjectProperty("option");
					engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// When option is present, it is already on the stream by the time a null bean throws
			// here.
			if (bean == null) {
					throw new FizApiCodecException("property ComDraneroFizGeneratedForInline1 is null");
				}
			engine.encodeOneParam(GenerifiedClass.get(EventInputBean.class), bean, oStream, false, true, -1);
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IEvent> result = new FutureResult<IEvent>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtgetbirthday". The id is sent under contactId rather than eventId, and the future
	 * is typed IEvent.
	 */
	public FutureResult<IEvent> getBirthDay(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtgetbirthday", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property contactId is null");
				}
			oStream.startObjectProperty("contactId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<IEvent> result = new FutureResult<IEvent>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evticalurl" with optional calendarId and eventId. It matches icalvisibleurl without
	 * refresh, and it also accepts both values null.
	 */
	public FutureResult<URI> icalurl(MetaId calendarId, MetaId eventId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evticalurl", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (calendarId != null) {
					oStream.startObjectProperty("calendarId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), calendarId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (eventId != null) {
					oStream.startObjectProperty("eventId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), eventId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<URI> result = new FutureResult<URI>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evttimetableClose". Unlike the other timetable methods here, a null id is not refused
	 * but omitted, giving a call with no properties.
	 */
	public FutureResult<Boolean> timetableClose(MetaId id) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evttimetableClose", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id != null) {
					oStream.startObjectProperty("timetableId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<Boolean> result = new FutureResult<Boolean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtsync" with three optional values, syncToken, date and calendarId, each omitted
	 * when null. The future is typed EventSyncBean.
	 */
	public FutureResult<EventSyncBean> listforSync(String syncToken, Date date, MetaId calendarId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtsync", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (syncToken != null) {
					oStream.startObjectProperty("syncToken");
					engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (date != null) {
					oStream.startObjectProperty("date");
					engine.encodeOneParam(GenerifiedClass.get(Date.class), date, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (calendarId != null) {
					oStream.startObjectProperty("calendarId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), calendarId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<EventSyncBean> result = new FutureResult<EventSyncBean>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtaddComment" with a required eventId and text, then an optional mood and
	 * clientOpId, in that order.
	 */
	public FutureResult<CommentResultBean<IEvent>> addComment(MetaId id, String text, MoodEnum mood, String clientOpId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtaddComment", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id == null) {
					throw new FizApiCodecException("property eventId is null");
				}
			oStream.startObjectProperty("eventId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (text == null) {
					throw new FizApiCodecException("property text is null");
				}
			oStream.startObjectProperty("text");
			engine.encodeOneParam(GenerifiedClass.get(String.class), text, oStream, false, false, 5000);
			oStream.endObjectProperty();
			// mood is an enum encoded through its own GenerifiedClass. A null mood leaves the
			// property out rather than sending a default.
			if (mood != null) {
					oStream.startObjectProperty("mood");
					engine.encodeOneParam(GenerifiedClass.get(MoodEnum.class), mood, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (clientOpId != null) {
					oStream.startObjectProperty("clientOpId");
					engine.encodeOneParam(GenerifiedClass.get(String.class), clientOpId, oStream, false, false, 100);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<CommentResultBean<IEvent>> result = new FutureResult<CommentResultBean<IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtlistintervalandcalendar". Unlike listInterval and listInterval2, from and to are
	 * required here; the six remaining filters are optional and written in parameter order.
	 */
	public FutureResult<EventListAndCalendar> listIntervalAndCalendar(Date from, Date to, List accountId, List attendeeId, Collection calendarId, Boolean activeCalendar, Integer limit, Boolean activeTimetable) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtlistintervalandcalendar", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (from == null) {
					throw new FizApiCodecException("property from is null");
				}
			oStream.startObjectProperty("from");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), from, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (to == null) {
					throw new FizApiCodecException("property to is null");
				}
			oStream.startObjectProperty("to");
			engine.encodeOneParam(GenerifiedClass.get(Date.class), to, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (accountId != null) {
					oStream.startObjectProperty("accountId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), accountId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (attendeeId != null) {
					oStream.startObjectProperty("attendeeId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), attendeeId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (calendarId != null) {
					oStream.startObjectProperty("calendarId");
					// calendarId is described as a Collection with MetaId elements rather than a
					// List, so any Collection the caller passes is handed to the encoder under
					// that description.
					engine.encodeOneParam(GenerifiedClass.get(Collection.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(MetaId.class,"E",null,null)}), calendarId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (activeCalendar != null) {
					oStream.startObjectProperty("activeCalendar");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), activeCalendar, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// limit is a boxed Integer, so null omits it. A value such as 0 or a negative number
			// is sent as given, with no check.
			if (limit != null) {
					oStream.startObjectProperty("limit");
					engine.encodeOneParam(GenerifiedClass.get(Integer.class), limit, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (activeTimetable != null) {
					oStream.startObjectProperty("activeTimetable");
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), activeTimetable, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<EventListAndCalendar> result = new FutureResult<EventListAndCalendar>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtnavigate". eventId and accountId are optional, but offset is a primitive int and
	 * is always written. For example, navigate(null, 3, null) sends only offset with the value 3.
	 */
	public FutureResult<List<? extends IEvent>> navigate(MetaId id, int offset, List accountId) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtnavigate", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (id != null) {
					oStream.startObjectProperty("eventId");
					engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// Sitting between two optional properties, offset is written whether or not eventId
			// was, so it can be the first property on the stream.
			oStream.startObjectProperty("offset");
			engine.encodeOneParam(GenerifiedClass.get(Integer.TYPE), offset, oStream, false, false, -1);
			oStream.endObjectProperty();
			if (accountId != null) {
					oStream.startObjectProperty("accountId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), accountId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<? extends IEvent>> result = new FutureResult<List<? extends IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	/**
	 * Sends "evtlistinterval2": listInterval's optional from, to, accountId and attendeeId, plus
	 * an optional calendarId typed as a Collection of MetaId and an optional limit. With every
	 * argument null the call carries no properties.
	 */
	public FutureResult<List<? extends IEvent>> listInterval2(Date from, Date to, List accountId, List attendeeId, Collection calendarId, Integer limit) {
		try {
			PathKeyTrackerStreamableCommandDelegate oStream = this.request.addCall("evtlistinterval2", true);
			
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), oStream);
			if (from != null) {
					oStream.startObjectProperty("from");
					engine.encodeOneParam(GenerifiedClass.get(Date.class), from, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (to != null) {
					oStream.startObjectProperty("to");
					engine.encodeOneParam(GenerifiedClass.get(Date.class), to, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (accountId != null) {
					oStream.startObjectProperty("accountId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), accountId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (attendeeId != null) {
					oStream.startObjectProperty("attendeeId");
					engine.encodeOneParam(GenerifiedClass.get(List.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}), attendeeId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			if (calendarId != null) {
					oStream.startObjectProperty("calendarId");
					engine.encodeOneParam(GenerifiedClass.get(Collection.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(MetaId.class,"E",null,null)}), calendarId, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			// As in listIntervalAndCalendar, a non-null limit is written unchecked, so 0 is sent
			// as 0.
			if (limit != null) {
					oStream.startObjectProperty("limit");
					engine.encodeOneParam(GenerifiedClass.get(Integer.class), limit, oStream, false, false, -1);
					oStream.endObjectProperty();
				}
			this.request.endCall(oStream);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		FutureResult<List<? extends IEvent>> result = new FutureResult<List<? extends IEvent>>();
		this.request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
}
