/*
 * Each meta API operation has a variant here that returns a FutureResult for the eventual value.
 * Parameters match the blocking interface, except that varargs become plain arrays and no checked
 * exceptions are declared.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface IMetaApiFutured {
    /**
     * Deprecated like the blocking comment method. Prefer addComment, whose result also carries
     * the commented object.
     */
    @Deprecated
    public FutureResult<IComment> comment(MetaId xId, String xText, MoodEnum xMood, String xClientSideOperationId);
    public FutureResult<CommentResultBean<? extends IHasMetaId>> addComment(MetaId id, String text, MoodEnum moodFlag, String clientSideOperationId);
    public FutureResult<List<? extends IHasMetaId>> list(MetaIdTypeEnum xMetaIdTypeEnum);
    public FutureResult<ISyncBean<? extends IHasMetaId>> listforsync(MetaIdTypeEnum xMetaIdTypeEnum, MetaId xSinceId, String syncToken, Date xSinceDate);
    public FutureResult<IHasMetaId> get(MetaId xID);
    /**
     * Takes a plain array where the blocking delete takes varargs, so callers must build one even
     * for a single id.
     */
    public FutureResult<Boolean> delete(MetaId[] xID);
    public FutureResult<IHasMetaId> updatetext(MetaId xMetaId, String xNameText, String xClientSideOperationId);
    public FutureResult<IHasMetaId> updatepictures(MetaId xId, FizFile[] xPictures);
    public FutureResult<IHasMetaId> addpictures(MetaId xId, FizFile[] xPictures);
    public FutureResult<IHasMetaId> setMood(MetaId xId, Set<MoodEnum> xToAdd, Set<MoodEnum> xToRemove, String xClientSideOperationId);
}
