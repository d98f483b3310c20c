/*
 * Turns each settings API call into an encoded entry on a StreamableRequest instead of running it.
 * Every method follows the same order: addCall opens an entry under a fixed call name, the debug
 * helper may wrap the returned stream according to the request's codec configuration, the
 * arguments are written through the engine, and endCall closes the entry. All writes must fall
 * between addCall and endCall on the same stream. IOException and FizApiCodecException raised
 * while encoding are rethrown wrapped in the unchecked FizRuntimeException, so callers only see
 * runtime errors; when that happens endCall is not reached for that entry.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.AiInboxResponseBean;
import com.dranero.fiz.api.settings.FeedbackTypeEnum;
import com.dranero.fiz.api.settings.ISettingsApi;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.MailNotificationTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

// Each method only records its call into the streamable request; the returned value is a placeholder.
class ISettingsApiImplem implements ISettingsApi {
  /**
   * Passed as the second argument of every addCall below, so every call is registered with this
   * flag false.
   */
  private final boolean futuredMode = false;
  /**
   * Encodes single argument values onto a call's stream; set once by the constructor.
   */
  private AbstractStreamableGeneratedEngine engine;
  /**
   * Collects the recorded calls; each method adds exactly one call to it.
   */
  private StreamableRequest<?, ?, ?> request;
  private final String apiname = "settings";

  /**
   * Stores both collaborators without checks, so a null here only shows up as a
   * NullPointerException on the first API method call.
   */
  ISettingsApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request){
    this.engine = engine;
    this.request = request;
  }


  /**
   * The bean is required and is written as the whole call body, not under a named property as the
   * other methods' arguments are; it is also the only encodeOneParam call here whose second
   * boolean is true.
   */
  public ISettingsPerFamily setPerFamily ( ISettingsPerFamily bean) {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingssetperfamily", this.futuredMode);
      // Wrapping happens before any argument is written, so the debug view covers the full body of
      // the call.
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      // This FizApiCodecException is caught by the handler below and reaches the caller as a
      // FizRuntimeException; the call was already opened by addCall but is not ended.
      if(bean == null) throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");
      this.engine .encodeOneParam( GenerifiedClass.get(ISettingsPerFamily.class), bean, stream, false, true, -1);
      // endCall comes only after the body is fully written; moving it earlier would leave the bean
      // outside the recorded call.
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * Takes no arguments, so the recorded call has an empty body between addCall and endCall.
   */
  public SettingsBean get () {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsget", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * Records the call as "settingsaiinboxsave" with an optional email.
   */
  public AiInboxResponseBean aiinboxsave ( String email)
        throws FizApiInvalidParameterException
  {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsaiinboxsave", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      // A null email is not encoded as a null value; the "email" property is left out of the call
      // entirely.
      if(email != null){
        // startObjectProperty and endObjectProperty must stay paired around each encoded value, or
        // the following properties would be nested inside this one.
        stream.startObjectProperty("email");
        this.engine .encodeOneParam( GenerifiedClass.get(String.class), email, stream, false, false, -1);
        stream.endObjectProperty();
      }
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * Every argument is optional; only the non-null ones are written, each under its own property
   * name and in parameter order. For example, set(true, null, …, null) records a call holding only
   * pushGlobal, while Boolean.FALSE is non-null and is therefore written, so false and absent stay
   * distinct.
   */
  public SettingsBean set ( Boolean pushGlobal,
                            Boolean pushForEvent,
                            Boolean pushForMessage,
                            Boolean pushForCheckin,
                            Boolean pushForPicture,
                            Boolean geoTrackingHistory,
                            Boolean reminderNotificationEnabled,
                            Boolean pushForTask,
                            Boolean pushForStatus,
                            Boolean pushForComment,
                            Boolean pushForBestMoment,
                            Boolean pushForTimetable,
                            Boolean pushForBudget,
                            Boolean pushForFiler,
                            Boolean pushForSpecialDays,
                            MailNotificationTypeEnum pushByEmail,
                            Boolean promoAccept,
                            Boolean pushForMealPlanner,
                            Boolean pushForRecipe,
                            Boolean pushForContact)
  {
    try{
      // One call is opened for the whole batch of settings, so all supplied properties travel in a
      // single entry.
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsset", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      if(pushGlobal != null){
        stream.startObjectProperty("pushGlobal");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushGlobal, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForEvent != null){
        stream.startObjectProperty("pushForEvent");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForEvent, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForMessage != null){
        stream.startObjectProperty("pushForMessage");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForMessage, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForCheckin != null){
        stream.startObjectProperty("pushForCheckin");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForCheckin, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForPicture != null){
        stream.startObjectProperty("pushForPicture");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForPicture, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(geoTrackingHistory != null){
        stream.startObjectProperty("geoTrackingHistory");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), geoTrackingHistory, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(reminderNotificationEnabled != null){
        stream.startObjectProperty("reminderNotificationEnabled");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), reminderNotificationEnabled, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForTask != null){
        stream.startObjectProperty("pushForTask");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForTask, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForStatus != null){
        stream.startObjectProperty("pushForStatus");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForStatus, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForComment != null){
        stream.startObjectProperty("pushForComment");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForComment, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForBestMoment != null){
        stream.startObjectProperty("pushForBestMoment");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForBestMoment, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForTimetable != null){
        stream.startObjectProperty("pushForTimetable");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForTimetable, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForBudget != null){
        stream.startObjectProperty("pushForBudget");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForBudget, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForFiler != null){
        stream.startObjectProperty("pushForFiler");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForFiler, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForSpecialDays != null){
        stream.startObjectProperty("pushForSpecialDays");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForSpecialDays, stream, false, false, -1);
        stream.endObjectProperty();
      }
      // The only argument that is not a Boolean; it is encoded with the MailNotificationTypeEnum
      // class rather than Boolean.class.
      if(pushByEmail != null){
        stream.startObjectProperty("pushByEmail");
        this.engine .encodeOneParam( GenerifiedClass.get(MailNotificationTypeEnum.class), pushByEmail, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(promoAccept != null){
        stream.startObjectProperty("promoAccept");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), promoAccept, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForMealPlanner != null){
        stream.startObjectProperty("pushForMealPlanner");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForMealPlanner, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForRecipe != null){
        stream.startObjectProperty("pushForRecipe");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForRecipe, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(pushForContact != null){
        stream.startObjectProperty("pushForContact");
        this.engine .encodeOneParam( GenerifiedClass.get(Boolean.class), pushForContact, stream, false, false, -1);
        stream.endObjectProperty();
      }
      // Closes the call only after all twenty optional properties have been considered, so the
      // entry contains every non-null argument.
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * Same encoding as aiinboxsave, under the call name "settingsaiinboxcheck", and it declares no
   * checked exception.
   */
  public AiInboxResponseBean aiinboxcheck ( String email) {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsaiinboxcheck", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      // Omitted rather than written as null when email is null.
      if(email != null){
        stream.startObjectProperty("email");
        this.engine .encodeOneParam( GenerifiedClass.get(String.class), email, stream, false, false, -1);
        stream.endObjectProperty();
      }
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * familyId is optional; with a null familyId the call is recorded with an empty body.
   */
  public ISettingsPerFamily getPerFamily ( MetaId familyId) {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsgetperfamily", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      if(familyId != null){
        stream.startObjectProperty("familyId");
        this.engine .encodeOneParam( GenerifiedClass.get(MetaId.class), familyId, stream, false, false, -1);
        stream.endObjectProperty();
      }
      this.request.endCall( stream);
      return null;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * type is required, while score and comment are optional and written only when non-null, in that
   * order after type.
   */
  public boolean feedback ( FeedbackTypeEnum type,
                            Integer score,
                            String comment)
  {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsfeedback", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      // The check runs after addCall and the debug wrap, so a null type fails with the call
      // already opened; the exception is wrapped into FizRuntimeException by the handler below.
      if(type == null) throw new FizApiCodecException("property type is null");
      stream.startObjectProperty("type");
      this.engine .encodeOneParam( GenerifiedClass.get(FeedbackTypeEnum.class), type, stream, false, false, -1);
      stream.endObjectProperty();
      if(score != null){
        stream.startObjectProperty("score");
        this.engine .encodeOneParam( GenerifiedClass.get(Integer.class), score, stream, false, false, -1);
        stream.endObjectProperty();
      }
      if(comment != null){
        stream.startObjectProperty("comment");
        this.engine .encodeOneParam( GenerifiedClass.get(String.class), comment, stream, false, false, -1);
        stream.endObjectProperty();
      }
      this.request.endCall( stream);
      // The boolean result is a constant false on every successful path, whatever arguments were
      // recorded.
      return false;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


  /**
   * No arguments: the call is opened and closed immediately and the method returns false.
   */
  public boolean shutdowngeolocsharing () {
    try{
      final PathKeyTrackerStreamableCommandDelegate stream = this.request.addCall( "settingsshutdowngeolocsharing", this.futuredMode);
      DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), stream);
      this.request.endCall( stream);
      return false;
      
    }catch(IOException ex){
      throw new FizRuntimeException(ex);
    }catch(FizApiCodecException ex){
      throw new FizRuntimeException(ex);
    }
  }


}
