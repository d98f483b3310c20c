/*
 * Describes the remote operations of the "wall" API: publishing messages, setting moods,
 * commenting, deleting, and listing messages and account activity. Each method's @ApiMethod name,
 * not its Java name, identifies the operation, and each parameter's @Encodable key and limits
 * describe the request field it is read from. Most calls return IWallMessage objects or
 * collections of them. IWallMessageApiFutured mirrors these methods in the same order with
 * FutureResult return types, so a change here needs the matching change there.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ApiInterface(name = "wall")
public interface IWallMessageApi {

    /**
     * The tagline is bounded by MaxLength.Wall measured in UTF-8 bytes, so text made of multi-byte
     * characters reaches the limit sooner than its char count suggests; for example, 1000
     * three-byte characters count as 3000.
     */
    @ApiMethod(name = "publish")
    IWallMessage publishTagLine(
            @Encodable(value = "tagline", maxUTF8length = MaxLength.Wall) String tagline)
            throws AFizApiUnattendedException, FizMediaQuotaExceededException;
    
    @ApiMethod(name = "publishphoto")
    @Deprecated(since = "2015/05/18")
    IWallMessage publishPhoto(
            @Encodable(value = "description", maxUTF8length=5000, isNullable = true) String description,
            @Encodable(value="picture", isNullable = true) @AcceptMimeType(value = { "image/", "video/" }) FizFile picture,
            @Encodable(value = "wallMessageId", isNullable = true) MetaId wallMessageId) throws AFizApiUnattendedException, FizMediaQuotaExceededException, FizApiPremiumRequiredException;
    
    /**
     * Every parameter is nullable, so a single call may carry any subset of them; the picture
     * accepts only MIME types starting with image/ or video/, and clientPicId is limited to 128
     * UTF-8 bytes.
     */
    @ApiMethod(name = "publishmultiplepics")
    IWallMessage publishMultiplePics(
            @Encodable(value = "description", maxUTF8length = 5000, isNullable = true) String description,
            @Encodable(value="picture", isNullable = true) @AcceptMimeType(value = { "image/", "video/" }) FizFile picture,
            @Encodable(value="nbOfPicturesUpload", isNullable = true) Integer nbOfPicturesUpload,
            @Encodable(value="wallMessageClientId", isNullable = true) String wallMessageClientId,
            @Encodable(value="clientPicId", maxUTF8length = 128, isNullable = true) String clientPicId,
            @Encodable(value="finishupload", isNullable = true) Boolean finishupload,
            @Encodable(value="familyIds", isNullable = true) MetaId[] familyIds,
            @Encodable(value="comment", isNullable = true) String comment)
            throws AFizApiUnattendedException, FizMediaQuotaExceededException, FizApiPremiumRequiredException;
    
    /**
     * Unlike the photo calls, the reference type and id here are required, and only
     * AFizApiUnattendedException is declared.
     */
    @ApiMethod(name = "publishref")
    IWallMessage publishRef(
            @Encodable(value="tagline", maxUTF8length=MaxLength.Wall) String tagline, 
            @Encodable("refObjectType") RefObjectTypeEnum refObjectType, @Encodable("refObjectId") MetaId refObjectId) throws AFizApiUnattendedException;

    /**
     * The message id is read from the snake-case key wall_message_id, as in comment and
     * addComment, whereas publishPhoto and delete use wallMessageId; both mood sets may be null.
     */
    @ApiMethod(name = "mood")
    IWallMessage setMood(@Encodable(value = "wall_message_id") MetaId id, @Encodable(value = "add", isNullable = true) Set<MoodEnum> addSet, 
            @Encodable(value = "remove", isNullable = true) Set<MoodEnum> removeSet, @Encodable(value = "clientOpId", isNullable = true, maxUTF8length = 100) String clientOp);

    @ApiMethod(name = "lastbyaccount")
    Map<Long, IWallMessage> lastByAccount(
            @Encodable(value = "filter", isNullable = true) Set<RefObjectTypeEnum> filter);

    /**
     * All ids arrive under the single key wallMessageId as varargs, so one call may delete several
     * messages.
     */
    @ApiMethod(name = "delete")
    boolean delete(@Encodable(value = "wallMessageId") MetaId... wallMessageIds);
    
    @ApiMethod(name = "comment")
    @Deprecated(since = "2025/01/13")
    IComment comment(@Encodable(value = "wall_message_id") MetaId id, @Encodable(value = "comment", maxUTF8length=5000) String comment, @Encodable(value="clientOpId", isNullable = true, maxUTF8length = 100) String clientOp);

    /**
     * Comment length is bounded by MaxLength.Comment rather than the fixed 5000 used by the
     * deprecated comment method, an optional mood may be sent with it, and a missing message is
     * signalled through FizApiModelDoesNotExistException.
     */
    @ApiMethod(name = "addComment")
    CommentResultBean<? extends IWallMessage> addComment(@Encodable(value = "wall_message_id") MetaId id, @Encodable(value = "comment", maxUTF8length = MaxLength.Comment) String comment,
            @Encodable(value = "mood", isNullable = true) MoodEnum mood, @Encodable(value = "clientOpId", isNullable = true, maxUTF8length = 100) String clientOp) throws FizApiModelDoesNotExistException; 
    
    /**
     * Bound to the operation name "get" although the Java method is list; every one of the eleven
     * filters is nullable, so a call may send none of them.
     */
    @ApiMethod(name = "get")
    List<IWallMessage> list(@Encodable(value = "date", isNullable = true) Date date,
            @Encodable(value = "accountId", isNullable = true) List<Long> accountIdList,
            @Encodable(value = "type", isNullable = true) Set<RefObjectTypeEnum> type,
            @Encodable(value = "hasJoin", isNullable = true) Boolean hasJoin,
            @Encodable(value = "mood", isNullable = true) MoodEnum mood,
            @Encodable(value = "bestMoment", isNullable = true) Boolean bestMoment,
            @Encodable(value = "afterId", isNullable = true) MetaId afterId,
            @Encodable(value = "nb", isNullable = true) Integer nb,
            @Encodable(value = "nested", isNullable = true) Boolean nested,
            @Encodable(value = "masterNested", isNullable = true) Boolean masterNested,
            @Encodable(value = "sortBy", isNullable = true) String sortBy)
            throws AFizApiUnattendedException;
    
    @ApiMethod(name = "byids")
    List<IWallMessage> listbyids(
            @Encodable(value = "id", isNullable = true) List<MetaId> wallMessageIdList,
            @Encodable(value = "masterNested", isNullable = true) Boolean masterNested);

    /**
     * Only accountId is required here; activityById takes no account and returns its results in a
     * map keyed by Long.
     */
    @ApiMethod(name = "activityget")
    AccountActivityBean activityGet(
        @Encodable("accountId") Long accountId,
        @Encodable(value = "masterNested", isNullable = true) Boolean masterNested);
    
    @ApiMethod(name = "activityById")
    Map<Long, AccountActivityBean> activityById(
        @Encodable(value = "masterNested", isNullable = true) Boolean masterNested);
    
}
