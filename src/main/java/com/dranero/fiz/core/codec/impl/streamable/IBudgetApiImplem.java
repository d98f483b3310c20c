/*
 * Client-side stub for the budget API: each interface method becomes one encoded call on a shared
 * streamable request, and no work is done locally. Every method follows the same order.
 * request.addCall opens the call under a fixed command name, and the stream is handed to the debug
 * helper. Each parameter is then written through the engine, and request.endCall closes the call.
 * A parameter whose null check throws is required; the others are written only when non-null, so
 * the receiver simply sees them as absent. IOException and FizApiCodecException, including the
 * null-check failures, both reach callers as the unchecked FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.util.Date;

/**
 * Bound to one engine and one request for its whole life. Every method registers its call through
 * that same request object, so one instance serves the calls made within that request.
 */
class IBudgetApiImplem implements com.dranero.fiz.api.budget.IBudgetApi {

    /**
     * Passed as the second argument of every addCall. Because it is a final constant set to false,
     * every call in this class is opened in the same mode.
     */
    private final boolean futuredMode = false;
    private final String apiname = "budget";
    /**
     * Shared by all methods. It opens and closes each call and supplies the codec configuration
     * given to the debug helper.
     */
    private StreamableRequest<?, ?, ?> request;
    /**
     * Does the actual encoding of each parameter value onto the call's stream, guided by the
     * GenerifiedClass type descriptor passed with the value.
     */
    private AbstractStreamableGeneratedEngine engine;

    /**
     * Neither argument is checked here. A null engine or request shows up only when a method first
     * uses it, as a NullPointerException, which the catch blocks do not convert.
     */
    IBudgetApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
        this.engine = engine;
        this.request = request;
    }

    /**
     * Sends the payment-method delete command with a required array of ids. The whole array is
     * written as one MetaId[] value under 'id', so an empty array is still sent; only null is
     * rejected.
     */
    public boolean deletePaymentMethod(com.dranero.fiz.api.common.MetaId[] id) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetpaymentmethoddelete", futuredMode);
            // Runs after addCall, so the helper gets this call's stream, and before any property
            // is written. Its return value is ignored, so any effect it has must happen through
            // the stream or configuration it is given.
            com.dranero.fiz.core.codec.impl.streamable.DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    // The check runs after addCall has already opened the call, so on a null id
                    // endCall is never reached. The codec exception is caught below and rethrown
                    // as FizRuntimeException.
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                // startObjectProperty and endObjectProperty bracket exactly one encodeOneParam
                // call, so the engine's output lands under the key 'id'. They must stay paired for
                // the properties that follow to be written at the same level.
                stream.startObjectProperty("id");
                // The descriptor built from MetaId[].class tells the engine the declared parameter
                // type. The trailing false, false, -1 are the settings used for every named
                // parameter in this class; the inline input beans pass true as the fifth argument
                // instead.
                engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            // Wraps stream-writing failures so the method keeps the interface signature, which
            // declares no IOException.
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            // Catches both codec failures from the engine and the null-parameter exceptions thrown
            // above. A missing required argument therefore reaches the caller as
            // FizRuntimeException, never as FizApiCodecException.
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return false;
    }

    /**
     * Sends 'budgetpaymentmethodlist' with one optional parameter. When locale is null, no
     * 'locale' property is written at all, so the call carries only its header.
     */
    public java.util.List<? extends com.dranero.fiz.api.budget.PaymentMethodBean> listPaymentMethod(String locale) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetpaymentmethodlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as locale{ParamType}.locale
                if (locale != null) {
                    // Example: for locale "fr" the stream gets a 'locale' property holding that
                    // string, encoded with the String descriptor. For null this block is skipped.
                    stream.startObjectProperty("locale");
                    engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Takes no parameters, so the call consists only of the header opened by addCall and the close
     * done by endCall, with nothing encoded in between.
     */
    public java.util.List<com.dranero.fiz.api.budget.BudgetBean> listBudget() {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetlist", futuredMode);
            // Called even though no property follows, so the debug helper sees every call,
            // including empty ones.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Unlike the get and delete methods, metaId is optional here. A null metaId produces a
     * 'budgetclose' call with no properties instead of an exception.
     */
    public boolean close(com.dranero.fiz.api.common.MetaId metaId) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetclose", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as metaId{ParamType}.metaId
                if (metaId != null) {
                    // Encoded as a single MetaId, not an array, so only one budget is named per
                    // call.
                    stream.startObjectProperty("metaId");
                    engine.encodeOneParam(GenerifiedClass.get(MetaId.class), metaId, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return false;
    }

    /**
     * Encodes one required MetaId, not an array, under 'id' for the
     * 'budgettransactiondeleteoption' query. The result type is a list of
     * RecurrencyActionOptionEnum, the same type putTransaction and deleteTransaction accept as
     * their option argument.
     */
    public java.util.List<com.dranero.fiz.api.event.RecurrencyActionOptionEnum> transactionDeleteOption(com.dranero.fiz.api.common.MetaId id) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactiondeleteoption", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                // Uses the scalar MetaId descriptor, while the delete commands use MetaId[].
                // Passing the wrong descriptor would change how the engine writes the value.
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * The sync methods share one shape: a single optional syncToken under 'syncToken'. A null
     * token omits the property, and only the command name differs between them
     * ('budgetcategorysync', 'budgetsync', 'budgettransactionsync', 'budgetpaymentmethodsync').
     */
    public com.dranero.fiz.api.budget.BudgetCategorySyncBean listBudgetCategoryforSync(String syncToken) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetcategorysync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as syncToken{ParamType}.syncToken
                if (syncToken != null) {
                    stream.startObjectProperty("syncToken");
                    // The token is written as a plain String, so an empty string is sent as a
                    // present property, unlike null.
                    engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Same encoding as the category sync call, opened under 'budgetsync'.
     */
    public com.dranero.fiz.api.budget.BudgetSyncBean listBudgetForsync(String syncToken) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as syncToken{ParamType}.syncToken
                if (syncToken != null) {
                    stream.startObjectProperty("syncToken");
                    engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Requires an id for 'budgetcategoryget'. The declared FizApiModelDoesNotExistException is not
     * thrown anywhere in this body; the only failures raised here are FizRuntimeException
     * wrappers.
     */
    public com.dranero.fiz.api.budget.BudgetCategoryBean getBudgetCategory(com.dranero.fiz.api.common.MetaId id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetcategoryget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Writes the required input bean first and then the optional prevId, so the order of
     * properties on the stream follows the parameter order. A null input fails before prevId is
     * looked at.
     */
    public com.dranero.fiz.api.budget.BudgetCategoryBean putBudgetCategory(com.dranero.fiz.api.budget.BudgetCategoryInputBean input, com.dranero.fiz.api.common.MetaId prevId) throws com.dranero.fiz.api.FizApiDuplicateModelException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetcategoryput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as input{ParamType}.input
                if (input == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property input is null");
                }
                // The input bean is written without a surrounding startObjectProperty and with
                // true as the fifth argument, unlike every named parameter. Its encoding therefore
                // goes straight into the call body rather than under an 'input' key.
                engine.encodeOneParam(GenerifiedClass.get(BudgetCategoryInputBean.class), input, stream, false, true,-1);
            }
            {
                // Property to encode as prevId{ParamType}.prevId
                if (prevId != null) {
                    // prevId goes under its own key after the bean's output. When it is null, only
                    // the bean is sent.
                    stream.startObjectProperty("prevId");
                    engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Same required id-array encoding as deletePaymentMethod, differing only in the command name
     * 'budgetcategorydelete'.
     */
    public boolean deleteBudgetCategory(com.dranero.fiz.api.common.MetaId[] id) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetcategorydelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return false;
    }

    /**
     * Sends only the transaction input bean, encoded inline exactly as in putTransaction. The bean
     * part of the body is therefore laid out the same way as a 'budgettransactionput' call,
     * without the option and file properties.
     */
    public java.util.List<com.dranero.fiz.api.event.RecurrencyActionOptionEnum> transactionUpdateOption(com.dranero.fiz.api.budget.BudgetTransactionInputBean input) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactionupdateoption", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as input{ParamType}.input
                if (input == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property input is null");
                }
                // A null input throws before anything is encoded, so the call opened by addCall
                // carries no body and is never ended.
                engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionInputBean.class), input, stream, false, true,-1);
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Required single id under 'id' for 'budgettransactionget'. The structure matches
     * getBudgetCategory and getBudget except for the command name.
     */
    public com.dranero.fiz.api.budget.BudgetTransactionBean getTransaction(com.dranero.fiz.api.common.MetaId id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactionget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Required single id under 'id' for 'budgetget'.
     */
    public com.dranero.fiz.api.budget.BudgetBean getBudget(com.dranero.fiz.api.common.MetaId id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * No parameters: the 'budgettransactionlist' call carries only its header.
     */
    public java.util.List<com.dranero.fiz.api.budget.BudgetTransactionBean> listTransaction() {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactionlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Sends a required id array plus an optional Boolean. A null value omits 'value' entirely,
     * which is different from sending false.
     */
    public java.util.Collection<com.dranero.fiz.api.budget.BudgetTransactionBean> markaspaid(com.dranero.fiz.api.common.MetaId[] metaId, Boolean value) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetmarkaspaid", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as metaId{ParamType}.metaId
                if (metaId == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property metaId is null");
                }
                stream.startObjectProperty("metaId");
                // The whole id array is encoded as one value. An array with a null element is
                // passed to the engine as is; only a null array is rejected here.
                engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), metaId, stream, false, false,-1);
                stream.endObjectProperty();
            }
            {
                // Property to encode as value{ParamType}.value
                if (value != null) {
                    // Example: Boolean.FALSE writes a 'value' property containing false,
                    // Boolean.TRUE writes true, and null writes nothing after the 'metaId'
                    // property.
                    stream.startObjectProperty("value");
                    engine.encodeOneParam(GenerifiedClass.get(Boolean.class), value, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Same shape as putBudgetCategory: the required PaymentMethodInputBean is encoded inline, then
     * the optional prevId under its own key, under the command 'budgetpaymentmethodput'.
     */
    public com.dranero.fiz.api.budget.PaymentMethodBean putPaymentMethod(com.dranero.fiz.api.budget.PaymentMethodInputBean input, com.dranero.fiz.api.common.MetaId prevId) throws com.dranero.fiz.api.FizApiDuplicateModelException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetpaymentmethodput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as input{ParamType}.input
                if (input == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property input is null");
                }
                // Inline encoding with true as the fifth argument, matching the other input beans,
                // so no 'input' key wraps the bean.
                engine.encodeOneParam(GenerifiedClass.get(PaymentMethodInputBean.class), input, stream, false, true,-1);
            }
            {
                // Property to encode as prevId{ParamType}.prevId
                if (prevId != null) {
                    stream.startObjectProperty("prevId");
                    engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Writes three parameters in fixed order: the optional 'option', then the required bean
     * inline, then the optional 'file'. A null input aborts after any option property has already
     * been written.
     */
    public com.dranero.fiz.api.budget.BudgetTransactionBean putTransaction(com.dranero.fiz.api.event.RecurrencyActionOptionEnum option, com.dranero.fiz.api.budget.BudgetTransactionInputBean input, com.dranero.fiz.api.media.FizFile[] file) throws com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException, com.dranero.fiz.api.media.FizMediaQuotaExceededException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactionput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as option{ParamType}.option
                if (option != null) {
                    stream.startObjectProperty("option");
                    // The enum is encoded through its own class descriptor, so the value written
                    // depends on the engine's handling of RecurrencyActionOptionEnum, not on
                    // anything in this method.
                    engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }
            {
                // Property to encode as input{ParamType}.input
                if (input == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property input is null");
                }
                engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionInputBean.class), input, stream, false, true,-1);
            }
            {
                // Property to encode as file{ParamType}.file
                if (file != null) {
                    // The files array goes to the engine as one FizFile[] value under 'file'. An
                    // empty array is still written; only null is skipped.
                    stream.startObjectProperty("file");
                    engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), file, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * id is a raw, required Collection; from and to are optional Dates, each written only when
     * non-null.
     */
    public java.net.URI exportcsvurl(java.util.Collection id, java.util.Date from, java.util.Date to) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetexportcsvurl", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                // A raw Collection carries no element type at runtime, so the descriptor declares
                // a Collection whose type variable E is MetaId. This lets the engine encode the
                // elements as MetaId values.
                engine.encodeOneParam(GenerifiedClass.get(java.util.Collection.class, null, null, new GenerifiedClass[] {
                        GenerifiedClass.get(MetaId.class, "E", null, null),
                }), id, stream, false, false,-1);
                stream.endObjectProperty();
            }
            {
                // Property to encode as from{ParamType}.from
                if (from != null) {
                    // Each date bound is encoded on its own, so either can be sent without the
                    // other, and the two are not compared here.
                    stream.startObjectProperty("from");
                    engine.encodeOneParam(GenerifiedClass.get(Date.class), from, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }
            {
                // Property to encode as to{ParamType}.to
                if (to != null) {
                    // Written after 'from' when both are present, giving the property order id,
                    // from, to.
                    stream.startObjectProperty("to");
                    engine.encodeOneParam(GenerifiedClass.get(Date.class), to, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Optional syncToken under 'syncToken' for 'budgettransactionsync'; a null token sends a bare
     * call.
     */
    public com.dranero.fiz.api.budget.BudgetTransactionSyncBean listBudgetTransactionForsync(String syncToken) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactionsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as syncToken{ParamType}.syncToken
                if (syncToken != null) {
                    stream.startObjectProperty("syncToken");
                    engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Both filters are optional and written in the order budgetTransactionType, then locale. With
     * both null, the 'budgetcategorylist' call has no properties; with only locale set, just
     * 'locale' is sent.
     */
    public java.util.List<? extends com.dranero.fiz.api.budget.BudgetCategoryBean> listBudgetCategory(com.dranero.fiz.api.budget.BudgetTransactionType budgetTransactionType, String locale) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetcategorylist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as budgetTransactionType{ParamType}.budgetTransactionType
                if (budgetTransactionType != null) {
                    stream.startObjectProperty("budgetTransactionType");
                    // The BudgetTransactionType value is encoded with its class descriptor, the
                    // same way the option enums are handled in the transaction methods.
                    engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionType.class), budgetTransactionType, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }
            {
                // Property to encode as locale{ParamType}.locale
                if (locale != null) {
                    stream.startObjectProperty("locale");
                    engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * option is written before id on the stream. If id is null, the exception comes after any
     * 'option' property has already been encoded.
     */
    public Boolean deleteTransaction(com.dranero.fiz.api.event.RecurrencyActionOptionEnum option, com.dranero.fiz.api.common.MetaId[] id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgettransactiondelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as option{ParamType}.option
                if (option != null) {
                    stream.startObjectProperty("option");
                    engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                // The id array is encoded as one MetaId[] value, the same as in the other delete
                // commands.
                engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Sends only the required BudgetInputBean, encoded inline, under 'budgetput'. Nothing else is
     * written, so the body is exactly the engine's output for the bean.
     */
    public com.dranero.fiz.api.budget.BudgetBean putBudget(com.dranero.fiz.api.budget.BudgetInputBean input) throws com.dranero.fiz.api.FizApiDuplicateModelException, com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as input{ParamType}.input
                if (input == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property input is null");
                }
                // true in the fifth position marks this as the inline bean encoding used for every
                // input bean in this class.
                engine.encodeOneParam(GenerifiedClass.get(BudgetInputBean.class), input, stream, false, true,-1);
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Optional syncToken under 'syncToken' for 'budgetpaymentmethodsync'. The shape is identical
     * to the other sync methods.
     */
    public com.dranero.fiz.api.budget.PaymentMethodSyncBean listPaymentMethodforSync(String syncToken) {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetpaymentmethodsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as syncToken{ParamType}.syncToken
                if (syncToken != null) {
                    stream.startObjectProperty("syncToken");
                    engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false,-1);
                    stream.endObjectProperty();
                }
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Required single id under 'id' for 'budgetpaymentmethodget'. A null id turns into
     * FizRuntimeException through the catch below.
     */
    public com.dranero.fiz.api.budget.PaymentMethodBean getPaymentMethod(com.dranero.fiz.api.common.MetaId id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetpaymentmethodget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }

    /**
     * Same required id-array encoding as the other delete commands, under 'budgetdelete'. It
     * declares a boxed Boolean result, as deleteTransaction does, where deleteBudgetCategory and
     * deletePaymentMethod declare a primitive boolean.
     */
    public Boolean deleteBudget(com.dranero.fiz.api.common.MetaId[] id) throws com.dranero.fiz.api.FizApiModelDoesNotExistException {
        try {
            // put fiz header to stream
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("budgetdelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
            {
                // Property to encode as id{ParamType}.id
                if (id == null) {
                    throw new com.dranero.fiz.core.codec.FizApiCodecException("property id is null");
                }
                stream.startObjectProperty("id");
                engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, stream, false, false,-1);
                stream.endObjectProperty();
            }

            // end of request and return
            request.endCall(stream);
        } catch (java.io.IOException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new com.dranero.fiz.core.FizRuntimeException(e);
        }

        return null;
    }
}
