/*
 * Turns event-API calls into encoded commands on a streamable request instead of running them.
 * Each method opens a call on the shared request under an evt-prefixed name and wraps the returned
 * command for debug output. It then writes each argument as a named object property through the
 * engine and closes the call with endCall. Required arguments are null-checked before they are
 * encoded; optional ones are left out when null, and primitive arguments are written
 * unconditionally. IOException and codec exceptions, including those raised by the null checks,
 * are rethrown as FizRuntimeException. The engine and request are held for the object's lifetime
 * and used by all methods, so successive calls are added to the same request one after another.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.event.IEventApi;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

// Records each IEventApi call into the streamable request; the returned values are placeholders.
class IEventApiImplem implements IEventApi {

	/**
	 * Shared by all the methods below: each opens its call here with addCall and closes it with
	 * endCall. Calls made on this object therefore accumulate on this one request in the order the
	 * methods are invoked.
	 */
	private StreamableRequest<?,?,?> request;
	/**
	 * Does the per-argument encoding. Each argument is passed to encodeOneParam with a
	 * GenerifiedClass descriptor of its declared type, the value, the open command, two flags and
	 * a trailing number.
	 */
	private AbstractStreamableGeneratedEngine engine;

	/**
	 * Stores both references as given; no call is opened and nothing is encoded until one of the
	 * API methods runs.
	 */
	@SuppressWarnings("rawtypes")
	IEventApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
		this.engine = engine;
		this.request = request;
	}

	private final String apiname = "evt";
	/**
	 * Passed as the second argument of addCall in each method, so every call here is opened with
	 * futured mode off.
	 */
	private final boolean futuredMode = false;

		/**
		 * error is optional. When it is null, no error property is written and the call goes out
		 * with no properties at all, under the name evtsetexternalerror.
		 */
		public boolean setExternalError(String error) {
			try {
				// addCall comes first because the command it returns is where properties are
				// written. The debug wrapper is applied, according to the codec configuration,
				// before the first property is started.
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtsetexternalerror", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != error) {
					// Each property is written as a start, encode and end triple; the three calls
					// stay together so each startObjectProperty is closed by its own
					// endObjectProperty before the next property begins.
					cmd.startObjectProperty("error");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), error, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				// endCall runs only after all arguments are encoded. An exception thrown earlier,
				// by a null check or by the engine, skips it, leaving the call opened by addCall
				// without its endCall.
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				// I/O failures raised while writing the command are rethrown unchecked as
				// FizRuntimeException.
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * url is required. A null url throws after addCall has opened the call but before any
		 * property is written.
		 */
		public com.dranero.fiz.api.event.CalendarSubscriptionResponseBean calsubscribe2(java.lang.String url) throws com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException, com.dranero.fiz.api.event.FizApiIcalUrlInvalidException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcalsubscribe2", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == url) {throw new FizApiCodecException("property url is null");}
				cmd.startObjectProperty("url");
				// The url is encoded with 767 as the trailing argument, as in calcheckurl and
				// calsubscribe, whereas most other strings in this class pass -1.
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), url, cmd, false, false, 767);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * All three arguments are required and are checked and written in parameter order, so the
		 * first null found stops encoding with earlier ones already written. Example: a non-null
		 * timetableId with a null startDate writes timetableId, then throws before startDate or
		 * endDate.
		 */
		public java.util.List<com.dranero.fiz.api.common.MetaId> timetableResetSliceByDate(com.dranero.fiz.api.common.MetaId timetableId, java.util.Date startDate, java.util.Date endDate) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableResetSliceByDate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == startDate) {throw new FizApiCodecException("property startDate is null");}
				cmd.startObjectProperty("startDate");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), startDate, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == endDate) {throw new FizApiCodecException("property endDate is null");}
				cmd.startObjectProperty("endDate");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), endDate, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * timetableId is required. sliceNb is a primitive int, so it has no null check and is
		 * written unconditionally; zero and negative values go to the engine as given, with no
		 * range check here.
		 */
		public boolean timetableResetSlice(com.dranero.fiz.api.common.MetaId timetableId, int sliceNb) throws FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableResetSlice", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				cmd.startObjectProperty("sliceNb");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), sliceNb, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Sent as evtncsync. tokenValue is required while syncToken is optional, so with a null
		 * syncToken the call carries tokenValue alone.
		 */
		public com.dranero.fiz.api.event.CalendarSharedBean notConnectedListforSync(java.lang.String tokenValue, java.lang.String syncToken) throws com.dranero.fiz.api.account.FizInvalidTokenException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtncsync", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == tokenValue) {throw new FizApiCodecException("property tokenValue is null");}
				cmd.startObjectProperty("tokenValue");
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), tokenValue, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != syncToken) {
					cmd.startObjectProperty("syncToken");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Writes the same three properties in the same order as timetableCopySlice and differs
		 * only in the call name evttimetableCopySliceWResult and its result type. Both slice
		 * numbers are primitives and are always written.
		 */
		public java.util.List<? extends com.dranero.fiz.api.event.IEvent> timetableCopySliceWithResult(com.dranero.fiz.api.common.MetaId timetableId, int srcSliceNb, int destSliceNb) throws FizLimitReachedException, FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableCopySliceWResult", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				cmd.startObjectProperty("srcSliceNb");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), srcSliceNb, cmd, false, false, -1);
				cmd.endObjectProperty();
				cmd.startObjectProperty("destSliceNb");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), destSliceNb, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * option is optional and, when present, is written before the ids. The eventIds array goes
		 * out under the singular property name eventId, and the null message uses that wire name
		 * too.
		 */
		public boolean delete(com.dranero.fiz.api.event.RecurrencyActionOptionEnum option, com.dranero.fiz.api.common.MetaId[] eventIds) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtdelete", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != option) {
					cmd.startObjectProperty("option");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyActionOptionEnum.class), option, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null == eventIds) {throw new FizApiCodecException("property eventId is null");}
				cmd.startObjectProperty("eventId");
				// The array is described as MetaId[], so the engine gets the element type from the
				// descriptor. An empty array passes the null check and is encoded as it is.
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId[].class), eventIds, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * calendarId is optional here, unlike the metaId of calDelete; with null the call goes out
		 * with no properties.
		 */
		public boolean icalvisibleurldelete(com.dranero.fiz.api.common.MetaId calendarId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evticalvisibleurldelete", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != calendarId) {
					cmd.startObjectProperty("calendarId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), calendarId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * deleteAttachedItems is a primitive boolean, written even when false and before the check
		 * on ids. A null ids therefore fails after deleteAttachedItems has been written. The ids
		 * array goes out under the property name id.
		 */
		public java.util.Map<com.dranero.fiz.api.common.MetaId,java.lang.Integer> externalImportDelete(boolean deleteAttachedItems, com.dranero.fiz.api.common.MetaId[] ids) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtexternalimportdelete", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				cmd.startObjectProperty("deleteAttachedItems");
				this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), deleteAttachedItems, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == ids) {throw new FizApiCodecException("property id is null");}
				cmd.startObjectProperty("id");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId[].class), ids, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * The bean is the only content of this call. A null bean fails with a message naming
		 * ComDraneroFizGeneratedForInline0, the same placeholder name create uses.
		 */
		public java.util.List<com.dranero.fiz.api.event.RecurrencyActionOptionEnum> updateOption(com.dranero.fiz.api.event.EventInputBean bean) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtupdateoption", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == bean) {throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");}
				// The bean is encoded with no enclosing property and with the fifth argument true,
				// unlike every named parameter in this class. The null message names
				// ComDraneroFizGeneratedForInline0 because no wire property name exists for this
				// value.
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.EventInputBean.class), bean, cmd, false, true, -1);
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Same single url property and trailing 767 as calsubscribe, under the call name
		 * evtcalcheckurl; a null url is rejected before anything is written.
		 */
		public boolean calcheckurl(java.lang.String url) throws com.dranero.fiz.api.event.FizApiIcalUrlInvalidException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcalcheckurl", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == url) {throw new FizApiCodecException("property url is null");}
				cmd.startObjectProperty("url");
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), url, cmd, false, false, 767);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * file is required; isPreview and indexes are optional and left out when null. indexes is
		 * a raw List, so the descriptor built below supplies its element type; the list's contents
		 * are not checked here.
		 */
		public com.dranero.fiz.api.event.IcalImportPreviewBean icalimport(com.dranero.fiz.api.media.FizFile file, java.lang.Boolean isPreview, java.util.List indexes) throws com.dranero.fiz.api.event.FizApiIcalContentInvalidException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evticalimport", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == file) {throw new FizApiCodecException("property file is null");}
				cmd.startObjectProperty("file");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), file, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != isPreview) {
					cmd.startObjectProperty("isPreview");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), isPreview, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != indexes) {
					cmd.startObjectProperty("indexes");
					// The four-argument GenerifiedClass.get builds List with one type argument,
					// Integer bound to List's type variable E. The same null, null middle
					// arguments appear in each generic descriptor in this class.
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Integer.class,"E",null,null) })), indexes, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Encodes like icalimport without isPreview: file is required and indexes is optional,
		 * with the same Integer-list descriptor.
		 */
		public com.dranero.fiz.api.event.IcalImportResultBean icalsend(com.dranero.fiz.api.media.FizFile file, java.util.List indexes) throws com.dranero.fiz.api.event.FizApiIcalContentInvalidException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evticalsend", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == file) {throw new FizApiCodecException("property file is null");}
				cmd.startObjectProperty("file");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), file, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != indexes) {
					cmd.startObjectProperty("indexes");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Integer.class,"E",null,null) })), indexes, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Takes one required eventId; a null id is rejected locally instead of being sent.
		 */
		public com.dranero.fiz.api.event.IEvent get(com.dranero.fiz.api.common.MetaId eventId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtget", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == eventId) {throw new FizApiCodecException("property eventId is null");}
				cmd.startObjectProperty("eventId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * The bean is the whole payload and is encoded inline, with no enclosing property, as in
		 * updateOption. A null bean raises the codec exception with the placeholder inline name.
		 */
		public com.dranero.fiz.api.event.IEvent create(com.dranero.fiz.api.event.EventInputBean bean) throws FizLimitReachedException, com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException, FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcreate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == bean) {throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");}
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.EventInputBean.class), bean, cmd, false, true, -1);
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * All three arguments are optional, so any combination, including all null, produces a
		 * call with zero to three properties. They are written in the order refresh, calendarId,
		 * eventId.
		 */
		public java.net.URI icalvisibleurl(java.lang.Boolean refresh, com.dranero.fiz.api.common.MetaId calendarId, com.dranero.fiz.api.common.MetaId eventId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evticalvisibleurl", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != refresh) {
					cmd.startObjectProperty("refresh");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), refresh, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != calendarId) {
					cmd.startObjectProperty("calendarId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), calendarId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != eventId) {
					cmd.startObjectProperty("eventId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Four required values are checked and written one at a time in parameter order. Example:
		 * a null targetStart fails only after timetableId, startDate and endDate have been
		 * written. No ordering between the dates is checked here.
		 */
		public java.util.List<? extends com.dranero.fiz.api.event.IEvent> timetableCopySliceByDate(com.dranero.fiz.api.common.MetaId timetableId, java.util.Date startDate, java.util.Date endDate, java.util.Date targetStart) throws FizLimitReachedException, FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableCopySliceByDate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == startDate) {throw new FizApiCodecException("property startDate is null");}
				cmd.startObjectProperty("startDate");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), startDate, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == endDate) {throw new FizApiCodecException("property endDate is null");}
				cmd.startObjectProperty("endDate");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), endDate, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == targetStart) {throw new FizApiCodecException("property targetStart is null");}
				cmd.startObjectProperty("targetStart");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), targetStart, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * metaIds goes out under the singular metaId. Unlike create and update, the bean here is
		 * wrapped in the named property input and encoded with the fifth argument false, not
		 * inline. The method returns 0 whatever was encoded.
		 */
		public int batchupdate(com.dranero.fiz.api.common.MetaId[] metaIds, com.dranero.fiz.api.event.EventInputBean bean) throws FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtbatchupdate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == metaIds) {throw new FizApiCodecException("property metaId is null");}
				cmd.startObjectProperty("metaId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId[].class), metaIds, cmd, false, false, -1);
				cmd.endObjectProperty();
				// The null message names input, matching the wire property, whereas the
				// inline-bean methods name a placeholder instead.
				if (null == bean) {throw new FizApiCodecException("property input is null");}
				cmd.startObjectProperty("input");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.EventInputBean.class), bean, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return 0;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * The CalendarBean is encoded inline, without an enclosing property. Its null message
		 * calls it calendarBean, though no property by that name is written.
		 */
		public boolean calupdate(com.dranero.fiz.api.event.CalendarBean bean) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcalupdate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == bean) {throw new FizApiCodecException("property calendarBean is null");}
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.CalendarBean.class), bean, cmd, false, true, -1);
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Sent as evtsharedlink. from and to are plain strings, not dates, and are written only
		 * when non-null; no format is checked here.
		 */
		public com.dranero.fiz.api.common.TokenUrlBean getsharedlink(com.dranero.fiz.api.common.MetaId timetableId, java.lang.String from, java.lang.String to) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtsharedlink", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != from) {
					cmd.startObjectProperty("from");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), from, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != to) {
					cmd.startObjectProperty("to");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), to, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Same encoding as timetableCopySliceWithResult apart from the call name. Both slice
		 * numbers are written as given, so equal source and destination values pass through
		 * unchanged.
		 */
		public boolean timetableCopySlice(com.dranero.fiz.api.common.MetaId timetableId, int srcSliceNb, int destSliceNb) throws FizLimitReachedException, FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableCopySlice", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == timetableId) {throw new FizApiCodecException("property timetableId is null");}
				cmd.startObjectProperty("timetableId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
				cmd.endObjectProperty();
				cmd.startObjectProperty("srcSliceNb");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), srcSliceNb, cmd, false, false, -1);
				cmd.endObjectProperty();
				cmd.startObjectProperty("destSliceNb");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), destSliceNb, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Each flag is a nullable Boolean: null leaves the property out, while Boolean.FALSE is
		 * written. Example: calList(true, null, false, null, null, null, null) writes only
		 * withtask and withfolder. The first three wire names are all lowercase and the rest keep
		 * camel case, so they must be kept exactly when edited.
		 */
		public com.dranero.fiz.api.event.CalendarGroupBean calList(java.lang.Boolean withTask, java.lang.Boolean withMeal, java.lang.Boolean withFolder, java.lang.Boolean withAllFamilies, java.lang.Boolean withExternal, java.lang.Boolean withOnError, java.lang.Boolean withSpecialDays) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcallist", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != withTask) {
					cmd.startObjectProperty("withtask");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withTask, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withMeal) {
					cmd.startObjectProperty("withmeal");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withMeal, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withFolder) {
					cmd.startObjectProperty("withfolder");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withFolder, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withAllFamilies) {
					cmd.startObjectProperty("withAllFamilies");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withAllFamilies, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withExternal) {
					cmd.startObjectProperty("withExternal");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withExternal, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withOnError) {
					cmd.startObjectProperty("withOnError");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withOnError, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != withSpecialDays) {
					cmd.startObjectProperty("withSpecialDays");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withSpecialDays, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * metaId is required; activate, shared, color and name are each optional, so a call can
		 * carry any subset of them. The color and name strings pass -1 as the trailing argument.
		 */
		public boolean calActivate(com.dranero.fiz.api.common.MetaId metaId, java.lang.Boolean activate, java.lang.Boolean shared, java.lang.String color, java.lang.String name) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcalactivate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == metaId) {throw new FizApiCodecException("property metaId is null");}
				cmd.startObjectProperty("metaId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), metaId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != activate) {
					cmd.startObjectProperty("activate");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), activate, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != shared) {
					cmd.startObjectProperty("shared");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), shared, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != color) {
					cmd.startObjectProperty("color");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), color, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != name) {
					cmd.startObjectProperty("name");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), name, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * The TimetableInputBean is encoded inline first. allowDeleteEvent, when non-null, is then
		 * added as a named property on the same command after the bean's content. The null message
		 * calls the bean timetable.
		 */
		public com.dranero.fiz.api.event.TimetableBean timetablePut(com.dranero.fiz.api.event.TimetableInputBean bean, java.lang.Boolean allowDeleteEvent) throws com.dranero.fiz.api.FizApiInvalidParameterException, com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException, com.dranero.fiz.api.event.FizApiIcalUrlInvalidException, com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableput", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == bean) {throw new FizApiCodecException("property timetable is null");}
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.TimetableInputBean.class), bean, cmd, false, true, -1);
				if (null != allowDeleteEvent) {
					cmd.startObjectProperty("allowDeleteEvent");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), allowDeleteEvent, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * metaId is required, unlike icalvisibleurldelete, where the calendar id may be omitted.
		 */
		public boolean calDelete(com.dranero.fiz.api.common.MetaId metaId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcaldelete", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == metaId) {throw new FizApiCodecException("property metaId is null");}
				cmd.startObjectProperty("metaId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), metaId, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Encodes the same single required eventId as get, under the call name evtdeleteoption.
		 */
		public java.util.List<com.dranero.fiz.api.event.RecurrencyActionOptionEnum> deleteOption(com.dranero.fiz.api.common.MetaId eventId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtdeleteoption", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == eventId) {throw new FizApiCodecException("property eventId is null");}
				cmd.startObjectProperty("eventId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Same property, check and trailing 767 as calsubscribe2; only the call name and the
		 * result type differ.
		 */
		public boolean calsubscribe(java.lang.String url) throws com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException, com.dranero.fiz.api.event.FizApiIcalUrlInvalidException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcalsubscribe", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == url) {throw new FizApiCodecException("property url is null");}
				cmd.startObjectProperty("url");
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), url, cmd, false, false, 767);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * eventId and text are required and clientOpId is optional. text is encoded with 5000 and
		 * clientOpId with 100 as the trailing argument, the same values addComment uses for these
		 * properties.
		 */
		public com.dranero.fiz.api.common.IComment comment(com.dranero.fiz.api.common.MetaId eventId, java.lang.String text, java.lang.String clientOpId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtcomment", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == eventId) {throw new FizApiCodecException("property eventId is null");}
				cmd.startObjectProperty("eventId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == text) {throw new FizApiCodecException("property text is null");}
				cmd.startObjectProperty("text");
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), text, cmd, false, false, 5000);
				cmd.endObjectProperty();
				if (null != clientOpId) {
					cmd.startObjectProperty("clientOpId");
					// The trailing 100 is passed only when clientOpId is present, because a null
					// clientOpId skips the whole property.
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientOpId, cmd, false, false, 100);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Every argument is optional, so with all four null the call has no properties. Example:
		 * listInterval(d1, null, ids, null) writes from, then accountId. The raw lists are
		 * described as lists of Long and written under the singular names accountId and
		 * attendeeId.
		 */
		public java.util.List<? extends com.dranero.fiz.api.event.IEvent> listInterval(java.util.Date from, java.util.Date to, java.util.List accountIds, java.util.List attendeeIds) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtlistinterval", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != from) {
					cmd.startObjectProperty("from");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), from, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != to) {
					cmd.startObjectProperty("to");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), to, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != accountIds) {
					cmd.startObjectProperty("accountId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), accountIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != attendeeIds) {
					cmd.startObjectProperty("attendeeId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), attendeeIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * option, when present, is written as a named property before the bean, which is then
		 * encoded inline. Here the null message names ComDraneroFizGeneratedForInline1 rather than
		 * Inline0.
		 */
		public com.dranero.fiz.api.event.IEvent update(com.dranero.fiz.api.event.RecurrencyActionOptionEnum option, com.dranero.fiz.api.event.EventInputBean bean) throws com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException, FizMediaQuotaExceededException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtupdate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != option) {
					cmd.startObjectProperty("option");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyActionOptionEnum.class), option, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null == bean) {throw new FizApiCodecException("property ComDraneroFizGeneratedForInline1 is null");}
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.event.EventInputBean.class), bean, cmd, false, true, -1);
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Requires contactId and sends it as the only property, under the call name
		 * evtgetbirthday.
		 */
		public com.dranero.fiz.api.event.IEvent getBirthDay(com.dranero.fiz.api.common.MetaId contactId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtgetbirthday", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == contactId) {throw new FizApiCodecException("property contactId is null");}
				cmd.startObjectProperty("contactId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), contactId, cmd, false, false, -1);
				cmd.endObjectProperty();
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Both ids are optional and written only when non-null. They form the same pair, in the
		 * same order, as in icalvisibleurl, without refresh.
		 */
		public java.net.URI icalurl(com.dranero.fiz.api.common.MetaId calendarId, com.dranero.fiz.api.common.MetaId eventId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evticalurl", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != calendarId) {
					cmd.startObjectProperty("calendarId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), calendarId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != eventId) {
					cmd.startObjectProperty("eventId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * timetableId is optional here even though the slice and copy methods require it; a null
		 * id yields a call with no properties.
		 */
		public boolean timetableClose(com.dranero.fiz.api.common.MetaId timetableId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evttimetableClose", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != timetableId) {
					cmd.startObjectProperty("timetableId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), timetableId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return false;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Sent as evtsync. syncToken, date and calendarId are all optional and, when present, are
		 * written in that order.
		 */
		public com.dranero.fiz.api.event.EventSyncBean listforSync(java.lang.String syncToken, java.util.Date date, com.dranero.fiz.api.common.MetaId calendarId) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtsync", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != syncToken) {
					cmd.startObjectProperty("syncToken");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != date) {
					cmd.startObjectProperty("date");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), date, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != calendarId) {
					cmd.startObjectProperty("calendarId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), calendarId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Like comment, with an optional mood enum between text and clientOpId; properties are
		 * written in the order eventId, text, mood, clientOpId. Sent as evtaddComment.
		 */
		public com.dranero.fiz.api.common.CommentResultBean<com.dranero.fiz.api.event.IEvent> addComment(com.dranero.fiz.api.common.MetaId eventId, java.lang.String text,
			com.dranero.fiz.api.wall.MoodEnum mood,
			java.lang.String clientOpId) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtaddComment", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == eventId) {throw new FizApiCodecException("property eventId is null");}
				cmd.startObjectProperty("eventId");
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == text) {throw new FizApiCodecException("property text is null");}
				cmd.startObjectProperty("text");
				this.engine.encodeOneParam(GenerifiedClass.get(String.class), text, cmd, false, false, 5000);
				cmd.endObjectProperty();
				if (null != mood) {
					cmd.startObjectProperty("mood");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.wall.MoodEnum.class), mood, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != clientOpId) {
					cmd.startObjectProperty("clientOpId");
					this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientOpId, cmd, false, false, 100);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Unlike listInterval and listInterval2, from and to are required here; a null from fails
		 * before any property is written. limit is a nullable Integer written as given, with no
		 * range check.
		 */
		public com.dranero.fiz.api.event.EventListAndCalendar listIntervalAndCalendar(java.util.Date from, java.util.Date to, java.util.List accountIds, java.util.List attendeeIds,
			java.util.Collection calendarIds,
			java.lang.Boolean activeCalendar, java.lang.Integer limit, java.lang.Boolean activeTimetable) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtlistintervalandcalendar", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null == from) {throw new FizApiCodecException("property from is null");}
				cmd.startObjectProperty("from");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), from, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null == to) {throw new FizApiCodecException("property to is null");}
				cmd.startObjectProperty("to");
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), to, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != accountIds) {
					cmd.startObjectProperty("accountId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), accountIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != attendeeIds) {
					cmd.startObjectProperty("attendeeId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), attendeeIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != calendarIds) {
					cmd.startObjectProperty("calendarId");
					// The descriptor uses Collection, not List, so any Collection parameter is
					// described with MetaId elements; it is written under the singular name
					// calendarId.
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Collection.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,"E",null,null) })), calendarIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != activeCalendar) {
					cmd.startObjectProperty("activeCalendar");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), activeCalendar, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != limit) {
					cmd.startObjectProperty("limit");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Integer.class), limit, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != activeTimetable) {
					cmd.startObjectProperty("activeTimetable");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), activeTimetable, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * eventId is optional, but offset is a primitive int and is always written, so a call with
		 * a null eventId still carries offset. Negative offsets pass through unchanged.
		 */
		public java.util.List<? extends com.dranero.fiz.api.event.IEvent> navigate(com.dranero.fiz.api.common.MetaId eventId, int offset, java.util.List accountIds) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtnavigate", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != eventId) {
					cmd.startObjectProperty("eventId");
					this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), eventId, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				cmd.startObjectProperty("offset");
				this.engine.encodeOneParam(GenerifiedClass.get(int.class), offset, cmd, false, false, -1);
				cmd.endObjectProperty();
				if (null != accountIds) {
					cmd.startObjectProperty("accountId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), accountIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

		/**
		 * Has the same optional properties as listInterval plus calendarId and limit, each left
		 * out when null. Unlike listIntervalAndCalendar, from and to may be omitted here.
		 */
		public java.util.List<? extends com.dranero.fiz.api.event.IEvent> listInterval2(java.util.Date from, java.util.Date to, java.util.List accountIds, java.util.List attendeeIds, java.util.Collection calendarIds, java.lang.Integer limit) {
			try {
				PathKeyTrackerStreamableCommandDelegate cmd = this.request.addCall("evtlistinterval2", futuredMode);
				DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), cmd);
				if (null != from) {
					cmd.startObjectProperty("from");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), from, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != to) {
					cmd.startObjectProperty("to");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), to, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != accountIds) {
					cmd.startObjectProperty("accountId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), accountIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != attendeeIds) {
					cmd.startObjectProperty("attendeeId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(java.lang.Long.class,"E",null,null) })), attendeeIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != calendarIds) {
					cmd.startObjectProperty("calendarId");
					this.engine.encodeOneParam(GenerifiedClass.get(java.util.Collection.class,null,null,(new GenerifiedClass[] { GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,"E",null,null) })), calendarIds, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				if (null != limit) {
					cmd.startObjectProperty("limit");
					this.engine.encodeOneParam(GenerifiedClass.get(java.lang.Integer.class), limit, cmd, false, false, -1);
					cmd.endObjectProperty();
				}
				this.request.endCall(cmd);
				return null;
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			} catch (FizApiCodecException e) {
				throw new FizRuntimeException(e);
			}
		}

}
