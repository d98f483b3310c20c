/*
 * Turns each maintenance API method into a named call on a shared streamable request, and returns
 * an empty FutureResult for that call's reply. Every method works in the same order.
 * request.addCall opens a named call and returns a delegate, and the delegate is passed to the
 * debug wrapper with the request's codec configuration. Each parameter is then written as a named
 * object property through engine.encodeOneParam, request.endCall closes the call, and a new
 * FutureResult is registered under request.getCallPrefix(). Required reference parameters throw
 * FizApiCodecException when null, optional ones are left out when null, and primitives are always
 * written. IOException and FizApiCodecException both reach the caller as FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.api.billing.CreditPaymentMigratedStateEnum;
import com.dranero.fiz.api.maintenance.CleanResultBean;
import com.dranero.fiz.api.maintenance.IMaintenanceApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * Holds one engine and one request for its whole life. Every method on an instance writes into
 * that same request object, so several calls made through one instance all end up on one request.
 */
class IMaintenanceApiFuturedImplem implements IMaintenanceApiFutured {

	private final boolean futuredMode;
	private final String apiname;

	/**
	 * Encodes single parameter values into the delegate. It is only assigned in the constructor.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Collects the calls opened by addCall and the futures registered with addFutureResult. Every
	 * method reads its codec configuration and call prefix from here.
	 */
	private StreamableRequest<?, ?, ?> request;

	/**
	 * Package-private, so only code in this package creates it. Neither engine nor request is
	 * null-checked here. A null request makes the first method call fail with a
	 * NullPointerException at addCall, before the try block can wrap anything.
	 */
	IMaintenanceApiFuturedImplem(final AbstractStreamableGeneratedEngine engine, final StreamableRequest<?, ?, ?> request) {
		this.futuredMode = true;
		this.apiname = "maintenance";
		this.engine = engine;
		this.request = request;
	}

	/**
	 * Sends password as a required property and alarmId and bucketNb as optional ones. Example:
	 * ("pw", null, 3) writes password, then bucketNb=3. alarmId gets no property at all rather
	 * than an explicit null, so the call carries two properties.
	 */
	@Override
	public FutureResult<Boolean> cleanAlarmStateOne(final String password, final Long alarmId, final Integer bucketNb) {
		try {
			// The call name is a literal that joins "maintenance" and the method name with no
			// separator. The second argument is true in every method of this class.
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanAlarmStateOne", true);
			// In every method this comes right after addCall and before any property is written.
			// What it does depends on the request's codec configuration.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			// Thrown before anything is written for this call. The catch below rethrows it as
			// FizRuntimeException. Since endCall is then never reached and no FutureResult is
			// registered, the call opened by addCall is left without its endCall.
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			// A null alarmId is skipped rather than encoded, so it yields no property instead of a
			// null value.
			if (alarmId!=null) {
				delegate.startObjectProperty("alarmId");
				this.engine.encodeOneParam(GenerifiedClass.get(Long.class), alarmId, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			if (bucketNb!=null) {
				delegate.startObjectProperty("bucketNb");
				this.engine.encodeOneParam(GenerifiedClass.get(Integer.class), bucketNb, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			// Reached only if every parameter was checked and encoded without an exception.
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future is created only after endCall returned. It is registered under whatever
		// getCallPrefix returns at that point, after this call has been added to the request.
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		// Returned while still empty. Nothing in this class sets its value.
		return result;
	}

	/**
	 * Takes no arguments, so addCall is followed straight by endCall and the call has no
	 * properties. The reply type is BackgroundThreadStatusBean, shared with
	 * mediaMigrationThumbnails and mediaMigrationThumbnailsStatus.
	 */
	@Override
	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnailsStop() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemediaMigrationThumbnailsStop", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<BackgroundThreadStatusBean> result = new FutureResult<BackgroundThreadStatusBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call whose reply is typed as String. It goes through the same open, wrap, close
	 * and register steps as every other method.
	 */
	@Override
	public FutureResult<String> checki18n() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancechecki18n", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<String> result = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a BackgroundThreadStatusBean reply, encoded exactly like
	 * mediaMigrationThumbnailsStop apart from the call name.
	 */
	@Override
	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnailsStatus() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemediaMigrationThumbnailsStatus", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<BackgroundThreadStatusBean> result = new FutureResult<BackgroundThreadStatusBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * The call name sent is "maintenancemigratedisplayname", all lower case, not built from the
	 * camel-case method name. Renaming the Java method leaves it unchanged, while editing the
	 * literal changes which call the request carries.
	 */
	@Override
	public FutureResult<Boolean> migrateDisplayName(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemigratedisplayname", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			// password is the only parameter. A null here ends the method with
			// FizRuntimeException, and no future is returned.
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Same shape as migrateDisplayName: one required password property, then a Boolean future.
	 * Only the call name "maintenancecleanfiler" differs.
	 */
	@Override
	public FutureResult<Boolean> cleanfiler(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanfiler", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a Boolean reply. The property list is empty because nothing is written
	 * between addCall and endCall.
	 */
	@Override
	public FutureResult<Boolean> sendDailyBrief() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancesendDailyBrief", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a Boolean reply, encoded the same way as sendDailyBrief apart from the
	 * call name.
	 */
	@Override
	public FutureResult<Boolean> generateLegacyBirthdays() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancegenerateLegacyBirthdays", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Writes properties in parameter order. The two Longs are written only when non-null,
	 * stopOnError is always written, and filterMigrationState is written only when non-null.
	 * Example: (null, 42L, false, null) writes creditIdToMigrate=42, then stopOnError=false, and
	 * nothing else.
	 */
	@Override
	public FutureResult<Boolean> paymentMigrationEngineStart(final Long creditPaymentTypeToMigrate, final Long creditIdToMigrate, final boolean stopOnError, final CreditPaymentMigratedStateEnum filterMigrationState) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancepaymentMigrationEngineStart", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (creditPaymentTypeToMigrate!=null) {
				delegate.startObjectProperty("creditPaymentTypeToMigrate");
				this.engine.encodeOneParam(GenerifiedClass.get(Long.class), creditPaymentTypeToMigrate, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			if (creditIdToMigrate!=null) {
				delegate.startObjectProperty("creditIdToMigrate");
				this.engine.encodeOneParam(GenerifiedClass.get(Long.class), creditIdToMigrate, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			// stopOnError is a primitive, so it has no null check and is written even when false.
			// It is boxed when passed to encodeOneParam, while GenerifiedClass is given the
			// primitive boolean.class.
			delegate.startObjectProperty("stopOnError");
			this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), stopOnError, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (filterMigrationState!=null) {
				delegate.startObjectProperty("filterMigrationState");
				// The enum is described to the encoder by its own class, so the encoding of its
				// values is left to encodeOneParam.
				this.engine.encodeOneParam(GenerifiedClass.get(CreditPaymentMigratedStateEnum.class), filterMigrationState, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Both parameters are required. The property name is the lower-case "dryrundelete" while the
	 * Java parameter is dryRunDelete, and the error message uses the same lower-case spelling.
	 */
	@Override
	public FutureResult<CleanResultBean> cleanMediaWithoutFile(final String password, final Boolean dryRunDelete) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanMediaWithoutFile", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			// password is checked and written before dryRunDelete is checked. So ("pw", null)
			// fails only after the password property is already on the delegate, and endCall is
			// still skipped.
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRunDelete==null) throw new FizApiCodecException("property dryrundelete is null");
			delegate.startObjectProperty("dryrundelete");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRunDelete, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Same parameters, checks and CleanResultBean reply as cleanMediaWithoutFile. Only the call
	 * name differs.
	 */
	@Override
	public FutureResult<CleanResultBean> cleanUnaccessibleMediaContent(final String password, final Boolean dryRunDelete) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanUnaccessibleMediaContent", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRunDelete==null) throw new FizApiCodecException("property dryrundelete is null");
			delegate.startObjectProperty("dryrundelete");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRunDelete, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * One required password property and a Boolean reply, like migrateDisplayName, under the call
	 * name "maintenancehibernate".
	 */
	@Override
	public FutureResult<Boolean> hibernate(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancehibernate", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Here maxIter is an int, so it is always written and no range is checked. Zero or negative
	 * values go out as given. Example: ("pw", true, 0) writes password, dryrun=true, maxiter=0.
	 * The property names "dryrun" and "maxiter" are lower case, unlike the parameters.
	 */
	@Override
	public FutureResult<CleanResultBean> fillreso(final String password, final Boolean dryRun, final int maxIter) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancefillreso", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			// The message and property use "dryrun" in lower case. A null dryRun fails after
			// password has already been written.
			if (dryRun==null) throw new FizApiCodecException("property dryrun is null");
			delegate.startObjectProperty("dryrun");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRun, delegate, false, false, -1);
			delegate.endObjectProperty();
			delegate.startObjectProperty("maxiter");
			this.engine.encodeOneParam(GenerifiedClass.get(int.class), maxIter, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Password-only call with a Boolean reply. The call name "maintenancemigratemimetype" matches
	 * the method name exactly.
	 */
	@Override
	public FutureResult<Boolean> migratemimetype(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemigratemimetype", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call whose reply is typed as String, not as BackgroundThreadStatusBean like the
	 * thumbnail status call.
	 */
	@Override
	public FutureResult<String> paymentMigrationEngineGetStatus() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancepaymentMigrationEngineGetStatus", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<String> result = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a String reply, encoded the same way as
	 * paymentMigrationEngineGetStatus apart from the call name.
	 */
	@Override
	public FutureResult<String> paymentUpdateRefundDate() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancepaymentUpdateRefundDate", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<String> result = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * The call name sent is "maintenancemediatocloud", which is not built from the method name
	 * migrateToCloud. Keep the literal as is when renaming the method.
	 */
	@Override
	public FutureResult<Boolean> migrateToCloud(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemediatocloud", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * alarmIdToFix is optional and stopOnError is always written. Example: (null, true) produces a
	 * single property, stopOnError=true, while (7L, false) writes alarmIdToFix=7 and then
	 * stopOnError=false.
	 */
	@Override
	public FutureResult<Boolean> alarmCleanerStart(final Long alarmIdToFix, final boolean stopOnError) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancealarmCleanerStart", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (alarmIdToFix!=null) {
				delegate.startObjectProperty("alarmIdToFix");
				this.engine.encodeOneParam(GenerifiedClass.get(Long.class), alarmIdToFix, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			delegate.startObjectProperty("stopOnError");
			this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), stopOnError, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a Boolean reply. It pairs by name with paymentMigrationEngineStart and
	 * paymentMigrationEngineGetStatus, but nothing here orders or links the three calls.
	 */
	@Override
	public FutureResult<Boolean> paymentMigrationEngineStop() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancepaymentMigrationEngineStop", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a String reply, encoded like paymentMigrationEngineGetStatus.
	 */
	@Override
	public FutureResult<String> alarmCleanerGetStatus() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancealarmCleanerGetStatus", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<String> result = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * No-argument call with a Boolean reply. Nothing in this class checks that alarmCleanerStart
	 * was called first.
	 */
	@Override
	public FutureResult<Boolean> alarmCleanerStop() {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancealarmCleanerStop", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Here count is an int, so it is always written after password, including zero or negative
	 * values. Example: ("pw", 0) writes password and count=0. The reply is typed as String.
	 */
	@Override
	public FutureResult<String> repairmessagemediapointedby(final String password, final int count) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancerepairmessagemediapointedby", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			delegate.startObjectProperty("count");
			this.engine.encodeOneParam(GenerifiedClass.get(int.class), count, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<String> result = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Same parameters, checks and CleanResultBean reply as cleanMediaWithoutFile, under the call
	 * name "maintenancecleanOldThumbnails".
	 */
	@Override
	public FutureResult<CleanResultBean> cleanOldThumbnails(final String password, final Boolean dryRunDelete) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanOldThumbnails", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRunDelete==null) throw new FizApiCodecException("property dryrundelete is null");
			delegate.startObjectProperty("dryrundelete");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRunDelete, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * The call name sent is "maintenanceemailidentifiertolowercase", which differs from the method
	 * name. The only property is the required password.
	 */
	@Override
	public FutureResult<Boolean> transformEmailIdentifierToLowercase(final String password) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenanceemailidentifiertolowercase", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * The call name sent is "maintenancegcmedia", not built from gcforallfamily. Unlike the other
	 * dryRunDelete methods, which return CleanResultBean, this one returns a Boolean future.
	 */
	@Override
	public FutureResult<Boolean> gcforallfamily(final String password, final Boolean dryRunDelete) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancegcmedia", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRunDelete==null) throw new FizApiCodecException("property dryrundelete is null");
			delegate.startObjectProperty("dryrundelete");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRunDelete, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<Boolean> result = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Here isAccount is a primitive and is written first, every time. startFamilyId and
	 * numberToProcess are both required even though they are boxed Longs. Example: (true, 100L,
	 * 50L) writes isAccount=true, startFamilyId=100, numberToProcess=50, while (true, 100L, null)
	 * fails after the first two are written.
	 */
	@Override
	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnails(final boolean isAccount, final Long startFamilyId, final Long numberToProcess) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancemediaMigrationThumbnails", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			delegate.startObjectProperty("isAccount");
			this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), isAccount, delegate, false, false, -1);
			delegate.endObjectProperty();
			// The property names in this method keep their camel case, unlike the lower-case
			// "dryrun" and "dryrundelete" used elsewhere.
			if (startFamilyId==null) throw new FizApiCodecException("property startFamilyId is null");
			delegate.startObjectProperty("startFamilyId");
			this.engine.encodeOneParam(GenerifiedClass.get(Long.class), startFamilyId, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (numberToProcess==null) throw new FizApiCodecException("property numberToProcess is null");
			delegate.startObjectProperty("numberToProcess");
			this.engine.encodeOneParam(GenerifiedClass.get(Long.class), numberToProcess, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<BackgroundThreadStatusBean> result = new FutureResult<BackgroundThreadStatusBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Here mediaContentId is a primitive long, so it is always written last with no null check.
	 * Example: ("pw", false, 12L) writes password, dryrun=false, mediaContentId=12. Its property
	 * name keeps camel case, while "dryrun" is lower case.
	 */
	@Override
	public FutureResult<CleanResultBean> filloneReso(final String password, final Boolean dryRun, final long mediaContentId) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancefillonereso", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRun==null) throw new FizApiCodecException("property dryrun is null");
			delegate.startObjectProperty("dryrun");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRun, delegate, false, false, -1);
			delegate.endObjectProperty();
			delegate.startObjectProperty("mediaContentId");
			this.engine.encodeOneParam(GenerifiedClass.get(long.class), mediaContentId, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

	/**
	 * Same parameters, checks and CleanResultBean reply as cleanMediaWithoutFile, under the call
	 * name "maintenancecleanUnaccessibleFile".
	 */
	@Override
	public FutureResult<CleanResultBean> cleanUnaccessibleFile(final String password, final Boolean dryRunDelete) {
		try {
			final PathKeyTrackerStreamableCommandDelegate delegate = this.request.addCall("maintenancecleanUnaccessibleFile", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), delegate);
			if (password==null) throw new FizApiCodecException("property password is null");
			delegate.startObjectProperty("password");
			this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
			delegate.endObjectProperty();
			if (dryRunDelete==null) throw new FizApiCodecException("property dryrundelete is null");
			delegate.startObjectProperty("dryrundelete");
			this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryRunDelete, delegate, false, false, -1);
			delegate.endObjectProperty();
			this.request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<CleanResultBean> result = new FutureResult<CleanResultBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}

}
