/*
 * Queues budget operations onto a shared streamable request rather than running them at once. Each
 * method opens a named call with addCall, writes its arguments through the engine as object
 * properties, closes the call with endCall, then creates an empty FutureResult and registers it
 * under the request's call prefix. Nothing in this class fills the returned futures. Optional
 * arguments that are null are left out of the call entirely. A null required argument raises
 * FizApiCodecException, and I/O errors raise IOException; both are rethrown as
 * FizRuntimeException. Because every step reads or changes the request's current state, calls on
 * one instance must not interleave.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetCategorySyncBean;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetSyncBean;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionSyncBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.IBudgetApiFutured;
import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.budget.PaymentMethodSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

class IBudgetApiFuturedImplem implements IBudgetApiFutured
{
    /**
     * Encodes each argument into the call stream with encodeOneParam, given a GenerifiedClass
     * descriptor of the argument's declared type. It is shared by every method and is assigned
     * only in the constructor.
     */
    private AbstractStreamableGeneratedEngine engine;
    /**
     * The batch that every method appends its call to and registers its future with. An instance
     * of this class only ever writes to the request it was built with.
     */
    private StreamableRequest<?, ?, ?> request;
    /**
     * Passed as the second argument of every addCall, so every call this class opens is opened in
     * futured mode. The result reaches the caller only through the FutureResult each method
     * returns.
     */
    private final boolean futuredMode = true;
    private final String apiname = "budget";

    /*package*/ IBudgetApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request)
    {
        super();
        // Both collaborators are stored as given without checks. A null engine or request fails
        // with a NullPointerException only when a method first uses it.
        this.engine = engine;
        this.request = request;
    }

    /**
     * Queues budgetpaymentmethoddelete for a required array of payment method ids, sent under the
     * property id. The Boolean future is still empty when returned.
     */
    @Override
    public FutureResult<Boolean> deletePaymentMethod(MetaId[] id)
    {
        try
        {
            // Opens the named call on the shared request and returns the delegate to write into.
            // Every property write must sit between this line and endCall, so that it belongs to
            // this call.
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetpaymentmethoddelete", futuredMode);
            // Runs before any argument is written, so whatever the codec configuration attaches to
            // ps covers the whole call.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // Null is rejected before the id property is started. When this throws, the call has
            // already been opened by addCall, but endCall and the future registration below are
            // both skipped.
            if(id == null) throw new FizApiCodecException("property id is null");
            // Each argument is framed by startObjectProperty and endObjectProperty with the
            // property name the receiving side reads. Start and end must stay paired around
            // exactly one encodeOneParam.
            ps.startObjectProperty("id");
            // The descriptor names MetaId[] explicitly, so the engine encodes the value as an
            // array of MetaId rather than deducing the type from the runtime object.
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            
            // Closes the call after its last property. The future is registered only afterwards,
            // so it is never attached while the call is still open.
            request.endCall(ps);
        }
        catch(IOException e)
        {
            // Callers see no checked exceptions: a write failure on the stream comes back wrapped
            // in an unchecked FizRuntimeException.
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            // This also covers the null checks above, so a missing required argument reaches the
            // caller as a FizRuntimeException that wraps the codec exception.
            throw new FizRuntimeException(e); 
        }
        // The future is reached only if encoding succeeded, since any failure above leaves the
        // method by throwing.
        FutureResult<Boolean> retObj = new FutureResult<Boolean>();
        // The future is keyed by whatever getCallPrefix returns right after endCall. This line
        // must stay directly after the call it belongs to, or it would be keyed by the prefix of
        // some other state of the request.
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetpaymentmethodlist. Locale is optional: when it is null, no locale property is
     * written at all, rather than one holding a null value.
     */
    @Override
    public FutureResult<List<? extends PaymentMethodBean>> listPaymentMethod(String locale)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetpaymentmethodlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // Skipping the whole property on null keeps the start and end calls balanced. A call
            // with a null locale carries no properties.
            if(locale != null)
            {
            ps.startObjectProperty("locale");
            engine.encodeOneParam(GenerifiedClass.get(String.class), locale, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            
            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<? extends PaymentMethodBean>> retObj = new FutureResult<List<? extends PaymentMethodBean>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetlist with no arguments, so nothing is written between addCall and endCall. Only
     * IOException or FizApiCodecException from those two calls can make this method throw.
     */
    @Override
    public FutureResult<List<BudgetBean>> listBudget()
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<BudgetBean>> retObj = new FutureResult<List<BudgetBean>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetclose. Unlike the ids of the get and delete calls, metaId is optional here, so
     * a null metaId produces a call with no properties instead of an exception.
     */
    @Override
    public FutureResult<Boolean> close(MetaId metaId)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetclose", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(metaId != null)
            {
            ps.startObjectProperty("metaId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), metaId, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<Boolean> retObj = new FutureResult<Boolean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactiondeleteoption for one required transaction id. The future is typed to
     * hold a list of RecurrencyActionOptionEnum values.
     */
    @Override
    public FutureResult<List<RecurrencyActionOptionEnum>> transactionDeleteOption(MetaId id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactiondeleteoption", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // The same required check as in the get calls: a null id throws before the id property
            // is opened.
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<RecurrencyActionOptionEnum>> retObj = new FutureResult<List<RecurrencyActionOptionEnum>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetcategorysync. A null syncToken omits the syncToken property, the same pattern
     * used by every other sync call in this class.
     */
    @Override
    public FutureResult<BudgetCategorySyncBean> listBudgetCategoryforSync(String syncToken)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetcategorysync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(syncToken != null)
            {
            ps.startObjectProperty("syncToken");
            engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetCategorySyncBean> retObj = new FutureResult<BudgetCategorySyncBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetsync with an optional syncToken. The future is typed as BudgetSyncBean.
     */
    @Override
    public FutureResult<BudgetSyncBean> listBudgetForsync(String syncToken)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(syncToken != null)
            {
            ps.startObjectProperty("syncToken");
            engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetSyncBean> retObj = new FutureResult<BudgetSyncBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetcategoryget for one required category id. The future is typed as
     * BudgetCategoryBean.
     */
    @Override
    public FutureResult<BudgetCategoryBean> getBudgetCategory(MetaId id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetcategoryget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetCategoryBean> retObj = new FutureResult<BudgetCategoryBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetcategoryput with the required input bean first, then the optional prevId
     * property. A null prevId sends only the bean.
     */
    @Override
    public FutureResult<BudgetCategoryBean> putBudgetCategory(BudgetCategoryInputBean input, MetaId prevId)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetcategoryput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // The check runs before anything is written, so a null input leaves the call open with
            // no content.
            if(input == null) throw new FizApiCodecException("property input is null");
            // The input bean is written with no named property around it and with the fifth
            // encodeOneParam flag set to true, unlike the plain arguments. Whatever the engine
            // writes for it lands in ps directly, not under a property name.
            engine.encodeOneParam(GenerifiedClass.get(BudgetCategoryInputBean.class), input, ps,  false,  true, -1);
            
            if(prevId != null)
            {
            // prevId is written after the bean, so on the stream it follows the bean's content.
            ps.startObjectProperty("prevId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetCategoryBean> retObj = new FutureResult<BudgetCategoryBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetcategorydelete for a required array of category ids, sent under the property
     * id.
     */
    @Override
    public FutureResult<Boolean> deleteBudgetCategory(MetaId[] id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetcategorydelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // A null array is rejected. An empty array passes this check and is encoded like any
            // other.
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            
            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<Boolean> retObj = new FutureResult<Boolean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactionupdateoption carrying only the required transaction input bean. The
     * bean is written unwrapped, as in the put calls, and the future holds the same list type as
     * transactionDeleteOption.
     */
    @Override
    public FutureResult<List<RecurrencyActionOptionEnum>> transactionUpdateOption(BudgetTransactionInputBean input)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactionupdateoption", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(input == null) throw new FizApiCodecException("property input is null");
            // Same encoding as in putTransaction: the bean type is given explicitly and the fifth
            // flag is true.
            engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionInputBean.class), input, ps,  false,  true, -1);
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<RecurrencyActionOptionEnum>> retObj = new FutureResult<List<RecurrencyActionOptionEnum>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactionget for one required transaction id. The future is typed as
     * BudgetTransactionBean.
     */
    @Override
    public FutureResult<BudgetTransactionBean> getTransaction(MetaId id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactionget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetTransactionBean> retObj = new FutureResult<BudgetTransactionBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetget for one required budget id. The future is typed as BudgetBean.
     */
    @Override
    public FutureResult<BudgetBean> getBudget(MetaId id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetBean> retObj = new FutureResult<BudgetBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactionlist with no arguments. As in listBudget, the call is opened and
     * closed with nothing in between.
     */
    @Override
    public FutureResult<List<BudgetTransactionBean>> listTransaction()
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactionlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<BudgetTransactionBean>> retObj = new FutureResult<List<BudgetTransactionBean>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetmarkaspaid with a required metaId array, then an optional Boolean value. The
     * future is typed as a Collection, not a List, of BudgetTransactionBean.
     */
    @Override
    public FutureResult<Collection<BudgetTransactionBean>> markaspaid(MetaId[] metaId, Boolean value)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetmarkaspaid", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // The required array is checked and written before value, so a null metaId fails
            // before value is looked at.
            if(metaId == null) throw new FizApiCodecException("property metaId is null");
            ps.startObjectProperty("metaId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), metaId, ps,  false,  false, -1);
            ps.endObjectProperty();
            
            // A null value leaves out the value property, so null and Boolean.FALSE reach the
            // receiving side differently: no property versus a false property.
            if(value != null)
            {
            ps.startObjectProperty("value");
            // The descriptor names the boxed Boolean class, matching the parameter's declared
            // type.
            engine.encodeOneParam(GenerifiedClass.get(Boolean.class), value, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<Collection<BudgetTransactionBean>> retObj = new FutureResult<Collection<BudgetTransactionBean>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetpaymentmethodput in the same shape as putBudgetCategory: the unwrapped required
     * input bean, then the optional prevId property.
     */
    @Override
    public FutureResult<PaymentMethodBean> putPaymentMethod(PaymentMethodInputBean input, MetaId prevId)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetpaymentmethodput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // Checked before anything is written, so a null input fails with the call empty.
            if(input == null) throw new FizApiCodecException("property input is null");
            engine.encodeOneParam(GenerifiedClass.get(PaymentMethodInputBean.class), input, ps,  false,  true, -1);
            
            if(prevId != null)
            {
            ps.startObjectProperty("prevId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<PaymentMethodBean> retObj = new FutureResult<PaymentMethodBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactionput with up to three parts in a fixed order: the optional option,
     * the required input, and the optional file array. For example, option null, input set and
     * file null writes only the input bean.
     */
    @Override
    public FutureResult<BudgetTransactionBean> putTransaction(RecurrencyActionOptionEnum option, BudgetTransactionInputBean input, FizFile[] file)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactionput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // option is written before input is checked, so the order here decides what has
            // already reached the stream when a check fails.
            if(option != null)
            {
            ps.startObjectProperty("option");
            engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            
            // A null input throws after the option property may already be encoded, leaving the
            // call partly written and unclosed.
            if(input == null) throw new FizApiCodecException("property input is null");
            engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionInputBean.class), input, ps,  false,  true, -1);
            
            if(file != null)
            {
            ps.startObjectProperty("file");
            // The file array is encoded as FizFile[] under the property file. A null array omits
            // the property; an empty array is still written.
            engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), file, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetTransactionBean> retObj = new FutureResult<BudgetTransactionBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetexportcsvurl with a required id collection and optional from and to dates. The
     * future is typed as URI.
     */
    @Override
    public FutureResult<URI> exportcsvurl(Collection id, Date from, Date to)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetexportcsvurl", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // Only null is rejected; an empty collection is encoded normally.
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            // The raw Collection parameter carries no element type at runtime, so the descriptor
            // is built by hand: Collection with one type argument, MetaId, bound to the type
            // variable E. This tells the engine to treat the elements as MetaId.
            engine.encodeOneParam(GenerifiedClass.get(Collection.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "E", null, null)}), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            
            // from and to are independent. With from set and to null, the call carries id and from
            // only.
            if(from != null)
            {
            ps.startObjectProperty("from");
            engine.encodeOneParam(GenerifiedClass.get(Date.class), from, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            
            // to is always written after from, so their order on the stream does not depend on
            // which of them are set.
            if(to != null)
            {
            ps.startObjectProperty("to");
            engine.encodeOneParam(GenerifiedClass.get(Date.class), to, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<URI> retObj = new FutureResult<URI>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactionsync with an optional syncToken. The future is typed as
     * BudgetTransactionSyncBean.
     */
    @Override
    public FutureResult<BudgetTransactionSyncBean> listBudgetTransactionForsync(String syncToken)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactionsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(syncToken != null)
            {
            ps.startObjectProperty("syncToken");
            engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetTransactionSyncBean> retObj = new FutureResult<BudgetTransactionSyncBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetcategorylist with both arguments optional. With both null the call carries no
     * properties; with only locale set it carries locale alone.
     */
    @Override
    public FutureResult<List<? extends BudgetCategoryBean>> listBudgetCategory(BudgetTransactionType type, String locale)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetcategorylist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(type != null)
            {
            // The property name differs from the parameter name: the type argument is sent as
            // budgetTransactionType, and that is the name the receiving side sees.
            ps.startObjectProperty("budgetTransactionType");
            engine.encodeOneParam(GenerifiedClass.get(BudgetTransactionType.class), type, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            
            if(locale != null)
            {
            ps.startObjectProperty("locale");
            engine.encodeOneParam(GenerifiedClass.get(String.class), locale, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<List<? extends BudgetCategoryBean>> retObj = new FutureResult<List<? extends BudgetCategoryBean>>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgettransactiondelete. The optional option property is written first, then the
     * required id array, the same order as in putTransaction.
     */
    @Override
    public FutureResult<Boolean> deleteTransaction(RecurrencyActionOptionEnum option, MetaId[] id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgettransactiondelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(option != null)
            {
            ps.startObjectProperty("option");
            engine.encodeOneParam(GenerifiedClass.get(RecurrencyActionOptionEnum.class), option, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            
            // As in putTransaction, the required check follows a possibly written optional
            // property. A null id with a non-null option fails after option is encoded.
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<Boolean> retObj = new FutureResult<Boolean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetput with only the required input bean, written unwrapped. The future is typed
     * as BudgetBean.
     */
    @Override
    public FutureResult<BudgetBean> putBudget(BudgetInputBean input)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // Rejects a null bean before the engine sees it, since a bean written without a
            // property name has nothing to fall back on.
            if(input == null) throw new FizApiCodecException("property input is null");
            engine.encodeOneParam(GenerifiedClass.get(BudgetInputBean.class), input, ps,  false,  true, -1);
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<BudgetBean> retObj = new FutureResult<BudgetBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetpaymentmethodsync with an optional syncToken. The future is typed as
     * PaymentMethodSyncBean.
     */
    @Override
    public FutureResult<PaymentMethodSyncBean> listPaymentMethodforSync(String syncToken)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetpaymentmethodsync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(syncToken != null)
            {
            ps.startObjectProperty("syncToken");
            engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, ps,  false,  false, -1);
            ps.endObjectProperty();
            }
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<PaymentMethodSyncBean> retObj = new FutureResult<PaymentMethodSyncBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetpaymentmethodget for one required payment method id. The future is typed as
     * PaymentMethodBean.
     */
    @Override
    public FutureResult<PaymentMethodBean> getPaymentMethod(MetaId id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetpaymentmethodget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<PaymentMethodBean> retObj = new FutureResult<PaymentMethodBean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

    /**
     * Queues budgetdelete for a required array of budget ids. It follows the same pattern as the
     * payment method and category delete calls, including the Boolean future.
     */
    @Override
    public FutureResult<Boolean> deleteBudget(MetaId[] id)
    {
        try
        {
            PathKeyTrackerStreamableCommandDelegate ps = request.addCall("budgetdelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), ps);
            
            // A null array throws here. An empty array passes the check and is encoded as an empty
            // MetaId[].
            if(id == null) throw new FizApiCodecException("property id is null");
            ps.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), id, ps,  false,  false, -1);
            ps.endObjectProperty();
            

            request.endCall(ps);
        }
        catch(IOException e)
        {
            throw new FizRuntimeException(e);
        }
        catch(FizApiCodecException e)
        {
            throw new FizRuntimeException(e); 
        }
        FutureResult<Boolean> retObj = new FutureResult<Boolean>();
        request.addFutureResult(request.getCallPrefix(), retObj);
        return retObj;
    } 

}
