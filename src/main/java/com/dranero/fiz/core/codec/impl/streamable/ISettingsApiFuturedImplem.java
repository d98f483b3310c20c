/*
 * Turns each settings API call into an entry in a shared streamable request and returns a
 * FutureResult for the caller to read later. Every method follows one sequence: open a named call
 * on the request, pass the command through the debug wrapper, write any arguments as named
 * properties, end the call, and then register a new FutureResult under the request's call prefix.
 * The engine and request from the constructor are shared by every method, so successive calls on
 * one instance add to the same request in the order they are made. Checked IOException and
 * FizApiCodecException are rethrown as FizRuntimeException, and when that happens no future is
 * registered for the call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.AiInboxResponseBean;
import com.dranero.fiz.api.settings.FeedbackTypeEnum;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.MailNotificationTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * Package-private, so instances come from this package's code, which supplies the engine and
 * request through the constructor.
 */
class ISettingsApiFuturedImplem implements ISettingsApiFutured {
    
    private final boolean futuredMode = true;
    private final String apiname = "settings";
    
    
    /**
     * Set only in the constructor and never reassigned, although neither field is declared final.
     */
    private AbstractStreamableGeneratedEngine engine;
    private StreamableRequest<?, ?, ?> request;

    /**
     * Neither argument is checked for null; a null request fails with a NullPointerException at
     * the first addCall in any method, and that exception is not caught by the try blocks below.
     */
    ISettingsApiFuturedImplem(AbstractStreamableGeneratedEngine engine,
                              StreamableRequest<?, ?, ?> request) {
        this.engine = engine;
        this.request = request;
    }

    
    @Override
    public FutureResult<ISettingsPerFamily> setPerFamily(ISettingsPerFamily inlineAsbsractSetting) {
        
        try {
            // Each method opens its call with a fixed name made of the API prefix plus the method
            // name, and always passes true as the second argument.
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingssetperfamily", true);
            // Runs before anything is written to the command and uses the request's own codec
            // configuration, so the debug setting follows the request rather than this object.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            // The error names ComDraneroFizGeneratedForInline0 rather than the parameter. It is
            // raised after addCall, so the call has been opened but not ended, and no future is
            // registered.
            if (inlineAsbsractSetting == null) {
                throw new FizApiCodecException("property ComDraneroFizGeneratedForInline0 is null");
            }
            // Unlike the other parameters in this class, the object is not wrapped in
            // startObjectProperty, so its encoding is written directly as the call's body; it is
            // also the only call that passes true as the fifth argument, and the engine decides
            // what that flag changes.
            this.engine.encodeOneParam(GenerifiedClass.get(ISettingsPerFamily.class), inlineAsbsractSetting, command, false, true, -1);
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        // Reached only when the call was ended without an exception, so a future is registered
        // only for calls that were fully written.
        FutureResult<ISettingsPerFamily> _callResult = new FutureResult<ISettingsPerFamily>();
        // The key is read from the request after endCall, so the future is stored under whatever
        // prefix the request reports at that point; callers must not add other calls between
        // endCall and this line or the key changes.
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<SettingsBean> get() {
        
        try {
            // Takes no arguments, so the call is opened and ended immediately with an empty body.
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsget", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<SettingsBean> _callResult = new FutureResult<SettingsBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<AiInboxResponseBean> aiinboxsave(String email) {
        
        try {
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsaiinboxsave", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            // A null email leaves the property out entirely instead of sending a null value, so
            // the receiver sees a call with no email key.
            if (email != null) {
                command.startObjectProperty("email");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), email, command, false, false, -1);
                command.endObjectProperty();
            }
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<AiInboxResponseBean> _callResult = new FutureResult<AiInboxResponseBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    /**
     * Every one of the twenty arguments is optional; each non-null one becomes a property named
     * after its parameter, written in parameter order, and each null one is skipped. For example,
     * set(true, null, …, null) writes only pushGlobal, and passing all nulls sends an empty
     * settingsset call.
     */
    @Override
    public FutureResult<SettingsBean> set(Boolean pushGlobal, Boolean pushForEvent, Boolean pushForMessage, Boolean pushForCheckin, Boolean pushForPicture, Boolean geoTrackingHistory, Boolean reminderNotificationEnabled, Boolean pushForTask, Boolean pushForStatus, Boolean pushForComment, Boolean pushForBestMoment, Boolean pushForTimetable, Boolean pushForBudget, Boolean pushForFiler, Boolean pushForSpecialDays, MailNotificationTypeEnum pushByEmail, Boolean promoAccept, Boolean pushForMealPlanner, Boolean pushForRecipe, Boolean pushForContact) {
        
        try {
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsset", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            if (pushGlobal != null) {
                command.startObjectProperty("pushGlobal");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushGlobal, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForEvent != null) {
                command.startObjectProperty("pushForEvent");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForEvent, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForMessage != null) {
                command.startObjectProperty("pushForMessage");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForMessage, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForCheckin != null) {
                command.startObjectProperty("pushForCheckin");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForCheckin, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForPicture != null) {
                command.startObjectProperty("pushForPicture");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForPicture, command, false, false, -1);
                command.endObjectProperty();
            }
            if (geoTrackingHistory != null) {
                command.startObjectProperty("geoTrackingHistory");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), geoTrackingHistory, command, false, false, -1);
                command.endObjectProperty();
            }
            if (reminderNotificationEnabled != null) {
                command.startObjectProperty("reminderNotificationEnabled");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), reminderNotificationEnabled, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForTask != null) {
                command.startObjectProperty("pushForTask");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForTask, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForStatus != null) {
                command.startObjectProperty("pushForStatus");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForStatus, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForComment != null) {
                command.startObjectProperty("pushForComment");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForComment, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForBestMoment != null) {
                command.startObjectProperty("pushForBestMoment");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForBestMoment, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForTimetable != null) {
                command.startObjectProperty("pushForTimetable");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForTimetable, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForBudget != null) {
                command.startObjectProperty("pushForBudget");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForBudget, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForFiler != null) {
                command.startObjectProperty("pushForFiler");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForFiler, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForSpecialDays != null) {
                command.startObjectProperty("pushForSpecialDays");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForSpecialDays, command, false, false, -1);
                command.endObjectProperty();
            }
            // The only argument that is not a Boolean; it is encoded with MailNotificationTypeEnum
            // as its declared type, so the engine handles it as an enum value.
            if (pushByEmail != null) {
                command.startObjectProperty("pushByEmail");
                this.engine.encodeOneParam(GenerifiedClass.get(MailNotificationTypeEnum.class), pushByEmail, command, false, false, -1);
                command.endObjectProperty();
            }
            if (promoAccept != null) {
                command.startObjectProperty("promoAccept");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), promoAccept, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForMealPlanner != null) {
                command.startObjectProperty("pushForMealPlanner");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForMealPlanner, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForRecipe != null) {
                command.startObjectProperty("pushForRecipe");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForRecipe, command, false, false, -1);
                command.endObjectProperty();
            }
            if (pushForContact != null) {
                command.startObjectProperty("pushForContact");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), pushForContact, command, false, false, -1);
                command.endObjectProperty();
            }
            // Ends the call only after every optional property is written; if an encode step
            // throws partway, the call stays open with some properties already written and no
            // future is created.
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<SettingsBean> _callResult = new FutureResult<SettingsBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<AiInboxResponseBean> aiinboxcheck(String email) {
        
        try {
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsaiinboxcheck", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            // Same rule as aiinboxsave: a null email is omitted rather than sent, and the two
            // methods differ only in the call name and the key their future is stored under.
            if (email != null) {
                command.startObjectProperty("email");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), email, command, false, false, -1);
                command.endObjectProperty();
            }
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<AiInboxResponseBean> _callResult = new FutureResult<AiInboxResponseBean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<ISettingsPerFamily> getPerFamily(MetaId familyId) {
        
        try {
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsgetperfamily", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            // A null familyId is not rejected; the call goes out with no familyId property and the
            // receiver decides what that means.
            if (familyId != null) {
                command.startObjectProperty("familyId");
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), familyId, command, false, false, -1);
                command.endObjectProperty();
            }
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<ISettingsPerFamily> _callResult = new FutureResult<ISettingsPerFamily>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<Boolean> feedback(FeedbackTypeEnum type, Integer score, String comment) {
        
        try {
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsfeedback", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            // type is the only required argument in this method; the check runs after addCall and
            // the debug wrap but before any property is written, so the call stays open and empty,
            // and the error reaches the caller as a FizRuntimeException.
            if (type == null) {
                throw new FizApiCodecException("property type is null");
            }
            // Written first and unconditionally, so every feedback call that is successfully ended
            // carries a type property ahead of the optional score and comment.
            command.startObjectProperty("type");
            this.engine.encodeOneParam(GenerifiedClass.get(FeedbackTypeEnum.class), type, command, false, false, -1);
            command.endObjectProperty();
            // score and comment are optional; for example, feedback(t, 5, null) writes type and
            // score but no comment property.
            if (score != null) {
                command.startObjectProperty("score");
                this.engine.encodeOneParam(GenerifiedClass.get(Integer.class), score, command, false, false, -1);
                command.endObjectProperty();
            }
            if (comment != null) {
                command.startObjectProperty("comment");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), comment, command, false, false, -1);
                command.endObjectProperty();
            }
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        FutureResult<Boolean> _callResult = new FutureResult<Boolean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
    @Override
    public FutureResult<Boolean> shutdowngeolocsharing() {
        
        try {
            // Takes no arguments and writes an empty body like get; its future is typed Boolean
            // rather than a bean.
            PathKeyTrackerStreamableCommandDelegate command = this.request.addCall("settingsshutdowngeolocsharing", true);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), command);
            this.request.endCall(command);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        
        // Created and registered exactly as in the other methods, so results for every settings
        // call are matched through the same call prefix lookup on the request.
        FutureResult<Boolean> _callResult = new FutureResult<Boolean>();
        this.request.addFutureResult(this.request.getCallPrefix(), _callResult);
        return _callResult;
    }
    
}
