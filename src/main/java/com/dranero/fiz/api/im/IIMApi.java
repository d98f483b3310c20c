package com.dranero.fiz.api.im;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Date;
import java.util.List;

/**
 * Exposed under the api name "im". For send, give either threadId or to, not both. Text is limited
 * to 5000 in UTF-8 length, externalId to 500, and every clientOpId to 100. Repeating an externalId
 * from the same account is expected to return the same message. Media must match an image/, video/
 * or audio/ mime prefix and goes through IM premium validation, so send can throw
 * FizApiPremiumRequiredException or FizMediaQuotaExceededException. In messagelistgroup, count is
 * a mean per thread, so up to count*count messages can come back. Both messagelist methods share
 * one Java name; only the pagination type picks the deprecated "messagelist" or "messagelist2". In
 * messagesync, pass syncToken or date, not both. newThread returns the existing thread when one
 * already has the same participants.
 */
@ApiInterface(name = "im")
@SuppressWarnings("javadoc")
public interface IIMApi
{
   /**
    * Send a message to an existing thread or a set of participants given by the to parameter. Only one of the
    * parameters should be set.
    *
    * @param threadId
    *           can be null if "to" parameter is set
    * @param to
    *           distinct set of participants with whom we want to start the thread.
    * @param text
    *           cannot be null
    * @param media
    *           may be null
    * @param externalId
    *           may be null. If {@link IIMParticipant#getAccountId()} send two or more messages with the same external ID,
    *           it's expected to return twice the same message.
    * @return the FizMessage that is stored in database.
    * @throws FizMediaQuotaExceededException 
    * @throws FizApiPremiumRequiredException 
    */
   @ApiMethod(
         name = "send")
   public IIMMessage send(@Encodable(value = "threadId", isNullable = true) MetaId threadId,
                          @Encodable(value = "to", isNullable = true) Long[] to,
                          @Encodable(value = "text", isNullable = true, maxUTF8length = MaxLength.Message) String text,
                          @Encodable(value = "media", isNullable = true) @AcceptMimeType(
                             value = {"image/", "video/", "audio/"},
                             isIMPremiumValidation = true) FizFile media,
                          @Encodable(value = "type", isNullable = true) IMMessageTypeEnum type,
                          @Encodable(value = "externalId", isNullable = true, maxUTF8length = 500) String externalId,
                          @Encodable(value = "clientOpId", isNullable = true, maxUTF8length = 100) String clientOpId) throws FizMediaQuotaExceededException, FizApiPremiumRequiredException;

   /**
    * Retrieve a list of threads.
    *
    * @param threadIdFilter
    *           optional id of the thread to retrieve
    * @return a list of threads limited to the current user. The threads are ordered lastly used to the one that hasn't
    *         been used recently.
    */
   @ApiMethod(
         name = "threadlist")
   public List<? extends IIMThread> threadlist(@Encodable(value = "filter", isNullable = true) MetaId threadIdFilter,
                                               @Encodable(value = "isLoggedFamily", isNullable = true) Boolean loggedFamilyFilter);

   /**
    * Retrieve messages from a group of threads.
    *
    * @param threadIds
    *           meta ids of the threads
    * @param count
    *           number of messages to return it is a mean number and count*count can be returned.
    * @return an indexed list of threads with their last messages.
    */
   @ApiMethod(
         name = "messagelistgrp")
   public List<SimplePaginatedCollection<? extends IIMMessage>> messagelistgroup(@Encodable("threadId") MetaId[] threadIds,
                                                                                 @Encodable(value = "count", isNullable = true) Integer count);

   /**
    * Retrieve a list of messages associated to a specific thread.
    *
    * @param threadId
    * @param params
    *           optional pagination of the messages.
    * @return a list of messages. It is sorted chronologically from the oldes to the newer.
    */
   @ApiMethod(
         name = "messagelist")
   @Deprecated(since="2017/05/29")
   public PaginatedCollection<? extends IIMMessage> messagelist(@Encodable("threadId") MetaId threadId,
                                                                @Encodable(value = "pg", isNullable = true) PaginationRequest params);

   /**
    * Retrieve a list of messages associated to a specific thread.
    *
    * @param threadId
    * @param pg
    *           optional pagination of the messages.
    * @return a list of messages. It is sorted chronologically from the oldes to the newer.
    */
   @ApiMethod(
         name = "messagelist2")
   public SimplePaginatedCollection<? extends IIMMessage> messagelist(@Encodable("threadId") MetaId threadId,
                                                                @Encodable(value = "pg", isNullable = true) SimplePaginationRequest pg);
   
   /**
    * Synchronize messages of a specific thread.
    *
    * @param threadId
    *           meta identifier of the thread
    * @param token
    *           contains the data of the last sync result
    * @param date
    *           optional initial date to retrieve updated content (cannot be used with token)
    * @return a list of messages. It is sorted chronologically from the oldes to the newer.
    */
   @ApiMethod(
         name = "messagesync")
   public MessageSyncBean messagesync(@Encodable("threadId") MetaId threadId,
                                      @Encodable(value = "syncToken", isNullable = true) String token,
                                      @Encodable(value = "date", isNullable = true) Date date);

   /**
    * Synchronize messages of a specific thread.
    *
    * @param syncRequest
    *           group of sync request
    * @return a list of messages. It is sorted chronologically from the oldes to the newer.
    */
   @ApiMethod(
         name = "messagesyncgrp")
   public List<MessageSyncBean> messagesyncgroup(@Encodable("request") SyncRequest[] syncRequest);

   /**
    * Acknowledge that the provided thread is read by the current message.
    *
    * @param threadId
    * @param clientOpId
    *           optional free short string, transient, only recognisable for sender
    */
   @ApiMethod(
         name = "markasread")
   public IIMThread markasread(@Encodable("threadId") MetaId threadId,
                               @Encodable(value = "clientOpId", isNullable = true, maxUTF8length = 100) String clientOpId);

   /**
    * Returns the current premium rights for messaging. It is the counterpart of the premium check
    * that send applies to media.
    */
   @ApiMethod(
         name = "getpremium")
   public PremiumRightBean getIMPremiumBean();

   /**
    * Request a thread by providing a list of receivers and potentially a text message. All the provided accounts
    * will be marked as {@link ParticipantStatusEnum#NORMAL} that is, is present and can send and receive messages.
    * You can provide only one account ID and limit just for you. If a thread already exists with the right
    * participants, its thread object will be sent out.
    *
    * @param to
    *           participants
    * @param clientOpId
    *           optional free short string, transient, only recognisable for sender
    * @return a {@link IIMThread}
    */
   @ApiMethod(
      name = "newthread")
   public IIMThread newThread(@Encodable("to") Long[] to,
                              @Encodable(value = "clientOpId", isNullable = true, maxUTF8length = 100) String clientOpId);

}
