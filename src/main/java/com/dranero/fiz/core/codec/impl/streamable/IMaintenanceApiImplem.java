/*
 * Records maintenance API calls into a streamable request instead of running them. Each interface
 * method opens a call on the shared request under a name built from "maintenance" plus a
 * per-method key, and hands the returned delegate to the debug wrapper along with the request's
 * codec configuration. It then writes its arguments as named object properties through the engine
 * and closes the call with endCall. Required arguments are checked for null and rejected, optional
 * boxed ones are left out, and primitives are always written. Checked I/O and codec failures are
 * rethrown as FizRuntimeException, and each method ends by returning a fixed false or null.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.api.billing.CreditPaymentMigratedStateEnum;
import com.dranero.fiz.api.maintenance.CleanResultBean;
import com.dranero.fiz.api.maintenance.IMaintenanceApi;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * Keeps one engine and one request for its whole life, so every method call on an instance appends
 * to that same request in the order the methods are invoked. The class has no locking of its own.
 */
class IMaintenanceApiImplem implements IMaintenanceApi {

  /**
   * A final field set to the literal false, so every addCall below receives the same false second
   * argument on every instance.
   */
  private final boolean futuredMode = false;
  private final String apiname;
  /**
   * Engine that encodes each argument onto the delegate. It is shared by all methods and is not
   * reassigned after construction.
   */
  private AbstractStreamableGeneratedEngine engine;
  /**
   * Request that accumulates the recorded calls. addCall hands out a delegate and endCall takes it
   * back, and each method pairs the two once on its normal path.
   */
  private StreamableRequest<?, ?, ?> request;

  /**
   * Stores the collaborators without null checks. A null request shows up as a
   * NullPointerException on the first method call, and a null engine only when an argument is
   * first encoded.
   */
  IMaintenanceApiImplem(final AbstractStreamableGeneratedEngine engine, final StreamableRequest<?, ?, ?> request) {
    this.apiname = "maintenance";
    this.engine = engine;
    this.request = request;
  }

  /**
   * Records the call as maintenancecleanAlarmStateOne, the two literals joined with no separator.
   * Example: cleanAlarmStateOne("x", null, 4) writes password, then bucketNb, and omits alarmId,
   * because only password is required.
   */
  @Override
  public boolean cleanAlarmStateOne(final String password, final Long alarmId, final Integer bucketNb) {
    try {
      // addCall comes first because the delegate it returns is the only sink the properties below
      // can be written to, and that same delegate is what endCall later closes.
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanAlarmStateOne", futuredMode);
      // Runs before any property is written, so the debug handling chosen by the codec
      // configuration covers the whole call body.
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      // The check runs after addCall, so a null password leaves the call opened without reaching
      // endCall. The codec exception thrown here is caught below and rethrown wrapped.
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      // Each property is framed by startObjectProperty and endObjectProperty. The string is the
      // key written out, so changing it changes what the reader of this stream receives.
      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      // A null alarmId writes no property at all, not an explicit null entry.
      if (alarmId != null) {
        delegate.startObjectProperty("alarmId");
        this.engine.encodeOneParam(GenerifiedClass.get(Long.class), alarmId, delegate, false, false, -1);
        delegate.endObjectProperty();
      }
      if (bucketNb != null) {
        delegate.startObjectProperty("bucketNb");
        this.engine.encodeOneParam(GenerifiedClass.get(Integer.class), bucketNb, delegate, false, false, -1);
        delegate.endObjectProperty();
      }
      // Closes the call on the request. It must follow every property write, because properties
      // written after it would no longer be part of this call.
      request.endCall(delegate);
            // The value is a constant and is not read from any reply.
            return false;
    } catch (IOException e) {
      // Both checked failure types are rethrown as FizRuntimeException wrapping the original
      // exception, so these interface methods need no throws clause.
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public BackgroundThreadStatusBean mediaMigrationThumbnailsStop() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "mediaMigrationThumbnailsStop", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public String checki18n() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "checki18n", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public BackgroundThreadStatusBean mediaMigrationThumbnailsStatus() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "mediaMigrationThumbnailsStatus", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean migrateDisplayName(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "migratedisplayname", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      // Every method that takes a password treats it as mandatory. A null value ends in a
      // FizRuntimeException wrapping a codec exception whose message names the property.
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean cleanfiler(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanfiler", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean sendDailyBrief() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "sendDailyBrief", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean generateLegacyBirthdays() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "generateLegacyBirthdays", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean paymentMigrationEngineStart(final Long creditPaymentTypeToMigrate, final Long creditIdToMigrate, final boolean stopOnError, final CreditPaymentMigratedStateEnum filterMigrationState) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "paymentMigrationEngineStart", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (creditPaymentTypeToMigrate != null) {
        delegate.startObjectProperty("creditPaymentTypeToMigrate");
        this.engine.encodeOneParam(GenerifiedClass.get(Long.class), creditPaymentTypeToMigrate, delegate, false, false, -1);
        delegate.endObjectProperty();
      }
      if (creditIdToMigrate != null) {
        delegate.startObjectProperty("creditIdToMigrate");
        this.engine.encodeOneParam(GenerifiedClass.get(Long.class), creditIdToMigrate, delegate, false, false, -1);
        delegate.endObjectProperty();
      }

      delegate.startObjectProperty("stopOnError");
      // Encoded with the primitive boolean.class, matching the parameter's declared type, whereas
      // the required Boolean arguments elsewhere use Boolean.class.
      this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), stopOnError, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (filterMigrationState != null) {
        delegate.startObjectProperty("filterMigrationState");
        // The enum is handed to the engine with its own class, and the engine alone decides how
        // its value is represented.
        this.engine.encodeOneParam(GenerifiedClass.get(CreditPaymentMigratedStateEnum.class), filterMigrationState, delegate, false, false, -1);
        delegate.endObjectProperty();
      }
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean cleanMediaWithoutFile(final String password, final Boolean dryrunDelete) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanMediaWithoutFile", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      // The key and the message use the lowercase dryrundelete, while the Java parameter is
      // dryrunDelete. The lowercase form is what is written.
      if (dryrunDelete == null) {
        throw new FizApiCodecException("property dryrundelete is null");
      }

      delegate.startObjectProperty("dryrundelete");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrunDelete, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            // Returns null rather than a CleanResultBean.
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean cleanUnaccessibleMediaContent(final String password, final Boolean dryrunDelete) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanUnaccessibleMediaContent", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (dryrunDelete == null) {
        throw new FizApiCodecException("property dryrundelete is null");
      }

      delegate.startObjectProperty("dryrundelete");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrunDelete, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean hibernate(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "hibernate", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean fillreso(final String password, final Boolean dryrun, final int maxiter) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "fillreso", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      // dryrun is a boxed Boolean but required, so null is rejected. This differs from the
      // optional boxed Longs in other methods, which are simply skipped.
      if (dryrun == null) {
        throw new FizApiCodecException("property dryrun is null");
      }

      delegate.startObjectProperty("dryrun");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrun, delegate, false, false, -1);
      delegate.endObjectProperty();
      delegate.startObjectProperty("maxiter");
      // Encoded with int.class, so the engine is given the primitive type of the parameter.
      this.engine.encodeOneParam(GenerifiedClass.get(int.class), maxiter, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean migratemimetype(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "migratemimetype", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public String paymentMigrationEngineGetStatus() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "paymentMigrationEngineGetStatus", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public String paymentUpdateRefundDate() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "paymentUpdateRefundDate", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean migrateToCloud(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "mediatocloud", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean alarmCleanerStart(final Long alarmIdToFix, final boolean stopOnError) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "alarmCleanerStart", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (alarmIdToFix != null) {
        delegate.startObjectProperty("alarmIdToFix");
        this.engine.encodeOneParam(GenerifiedClass.get(Long.class), alarmIdToFix, delegate, false, false, -1);
        delegate.endObjectProperty();
      }

      // Written after the optional id, so when both are present the property order is alarmIdToFix
      // then stopOnError.
      delegate.startObjectProperty("stopOnError");
      this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), stopOnError, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean paymentMigrationEngineStop() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "paymentMigrationEngineStop", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public String alarmCleanerGetStatus() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "alarmCleanerGetStatus", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean alarmCleanerStop() {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "alarmCleanerStop", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public String repairmessagemediapointedby(final String password, final int count) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "repairmessagemediapointedby", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      delegate.startObjectProperty("count");
      this.engine.encodeOneParam(GenerifiedClass.get(int.class), count, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean cleanOldThumbnails(final String password, final Boolean dryrunDelete) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanOldThumbnails", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (dryrunDelete == null) {
        throw new FizApiCodecException("property dryrundelete is null");
      }

      delegate.startObjectProperty("dryrundelete");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrunDelete, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean transformEmailIdentifierToLowercase(final String password) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "emailidentifiertolowercase", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public boolean gcforallfamily(final String password, final Boolean dryrunDelete) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "gcmedia", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (dryrunDelete == null) {
        throw new FizApiCodecException("property dryrundelete is null");
      }

      delegate.startObjectProperty("dryrundelete");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrunDelete, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return false;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public BackgroundThreadStatusBean mediaMigrationThumbnails(final boolean isAccount, final Long startFamilyId, final Long numberToProcess) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "mediaMigrationThumbnails", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      // A primitive boolean has no null case, so this property is written unconditionally.
      delegate.startObjectProperty("isAccount");
      this.engine.encodeOneParam(GenerifiedClass.get(boolean.class), isAccount, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (startFamilyId == null) {
        throw new FizApiCodecException("property startFamilyId is null");
      }

      delegate.startObjectProperty("startFamilyId");
      this.engine.encodeOneParam(GenerifiedClass.get(Long.class), startFamilyId, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (numberToProcess == null) {
        throw new FizApiCodecException("property numberToProcess is null");
      }

      delegate.startObjectProperty("numberToProcess");
      this.engine.encodeOneParam(GenerifiedClass.get(Long.class), numberToProcess, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean filloneReso(final String password, final Boolean dryrun, final long mediaContentId) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "fillonereso", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (dryrun == null) {
        throw new FizApiCodecException("property dryrun is null");
      }

      delegate.startObjectProperty("dryrun");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrun, delegate, false, false, -1);
      delegate.endObjectProperty();
      delegate.startObjectProperty("mediaContentId");
      // mediaContentId is a primitive long encoded with long.class, so it is always present, zero
      // included.
      this.engine.encodeOneParam(GenerifiedClass.get(long.class), mediaContentId, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }

  @Override
  public CleanResultBean cleanUnaccessibleFile(final String password, final Boolean dryrunDelete) {
    try {
      final PathKeyTrackerStreamableCommandDelegate delegate = request.addCall("maintenance" + "cleanUnaccessibleFile", futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
      if (password == null) {
        throw new FizApiCodecException("property password is null");
      }

      delegate.startObjectProperty("password");
      this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, delegate, false, false, -1);
      delegate.endObjectProperty();
      if (dryrunDelete == null) {
        throw new FizApiCodecException("property dryrundelete is null");
      }

      delegate.startObjectProperty("dryrundelete");
      this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dryrunDelete, delegate, false, false, -1);
      delegate.endObjectProperty();
      request.endCall(delegate);
            return null;
    } catch (IOException e) {
      throw new FizRuntimeException(e);
    } catch (FizApiCodecException e) {
      throw new FizRuntimeException(e);
    }
  }
}
