package com.dranero.fiz.api.im;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;

/**
 * Future-returning counterpart of IIMApi. Each method wraps the return type of the IIMApi method
 * with the same Java name in FutureResult. Both messagelist overloads remain, so the pagination
 * argument type alone selects the old or the new call.
 */
@SuppressWarnings("javadoc")
public interface IIMApiFutured {
    /**
     *see {@link IIMApi#send(MetaId, Long[], String, FizFile, IMMessageTypeEnum, String, String)}
    */
    public FutureResult<IIMMessage> send(MetaId threadId, Long[] to, String text, FizFile media, IMMessageTypeEnum type, String externalId, String clientOpId);

    public FutureResult<List<? extends IIMThread>> threadlist(MetaId threadIdFilter, Boolean loggedFamilyFilter);
    
    /**
     * count is a mean per thread, so up to count*count messages can be returned.
     */
    public FutureResult<List<SimplePaginatedCollection<? extends IIMMessage>>> messagelistgroup(MetaId[] threadIds, Integer count);

    /**
     * Retrieve a list of messages associated to a specific thread.
     *
     * @param threadId
     * @param pg
     *           optional pagination of the messages.
     * @return a list of messages. It is sorted chronologically from the oldes to the newer.
     */
    @Deprecated
    public FutureResult<PaginatedCollection<? extends IIMMessage>> messagelist(MetaId threadId, PaginationRequest pg);
    
    /**
     * Retrieve a list of messages associated to a specific thread.
     *
     * @param threadId
     * @param pg
     *           optional pagination of the messages.
     * @return a list of messages. It is sorted chronologically from the oldes to the newer.
     */
    public FutureResult<SimplePaginatedCollection<? extends IIMMessage>> messagelist(MetaId threadId, SimplePaginationRequest pg);

    /**
     * syncToken and date are alternatives, as in IIMApi.messagesync.
     */
    public FutureResult<MessageSyncBean> messagesync(MetaId threadId, String syncToken, Date date);

    public FutureResult<List<MessageSyncBean>> messagesyncgroup(SyncRequest[] syncRequest);

    /**
     * opId is the clientOpId of IIMApi, limited there to 100 in UTF-8 length.
     */
    public FutureResult<IIMThread> markasread(MetaId threadId, String opId);

    public FutureResult<PremiumRightBean> getIMPremiumBean();

    /**
     * Returns the existing thread when the same participants already share one.
     */
    public FutureResult<IIMThread> newThread(Long[] participantId, String opId);

}
