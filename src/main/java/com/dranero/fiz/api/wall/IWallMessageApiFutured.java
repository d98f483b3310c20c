/*
 * Gives the asynchronous form of the wall API: each method matches one of IWallMessageApi in name
 * and parameter order, but returns a FutureResult wrapping the same result type instead of the
 * result itself. No method declares checked exceptions, and the methods carry no encoding
 * annotations, so field keys and limits stay defined on IWallMessageApi.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IWallMessageApiFutured {

    FutureResult<IWallMessage> publishTagLine(String tagline);
    
    @Deprecated
    FutureResult<IWallMessage> publishPhoto(String description, FizFile picture,
            MetaId wallMessageId);
    
    FutureResult<IWallMessage> publishMultiplePics(String description, FizFile picture, Integer nbOfPicturesUpload, String wallMessageClientId, String clientPicId,
            Boolean finishupload, MetaId[] familyIds, String comment);
    
    FutureResult<IWallMessage> publishRef(String tagline, RefObjectTypeEnum refObjectType, MetaId refObjectId);
 
    FutureResult<IWallMessage> setMood(MetaId wallMessageId, Set<MoodEnum> addSet, Set<MoodEnum> removeSet, String clientOp);
    
    FutureResult<Map<Long, IWallMessage>> lastByAccount(Set<RefObjectTypeEnum> filter);
    
    /**
     * Takes an array where the synchronous delete takes varargs, and its boolean result is boxed
     * to Boolean to fit the generic FutureResult.
     */
    FutureResult<Boolean> delete(MetaId[] wallMessageId);
    
    @Deprecated
    FutureResult<IComment> comment(MetaId wallMessageId, String comment, String clientOp);
    
    FutureResult<CommentResultBean<? extends IWallMessage>> addComment(MetaId wallMessageId, String comment, MoodEnum mood, String clientOp);
    
    /**
     * Parameters follow the order of IWallMessageApi.list exactly, so the two declarations must be
     * reordered together.
     */
    FutureResult<List<IWallMessage>> list(Date startDate, List<Long> accountIds,
            Set<RefObjectTypeEnum> type, Boolean hasJoin, MoodEnum mood, Boolean bestMoment, MetaId afterId, Integer nb, Boolean nested, Boolean masterNested, String sortBy);
    
    FutureResult<List<IWallMessage>> listbyids(List<MetaId> wallMessageIds, Boolean masterNested);

    FutureResult<AccountActivityBean> activityGet(Long accountId, Boolean masterNested);
    
    FutureResult<Map<Long, AccountActivityBean>> activityById(Boolean masterNested);

}
