package com.dranero.fiz.api.common;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Provides an access to MetaIds
 * 
 *
 */
@ApiInterface(name = "meta")
public interface IMetaApi
{

	/**
	 * Gets the MetaId-like object fot this metaid
	 * 
	 * @param id
	 *            the metaId to get
	 * @return the object designated by the id
	 * @throws FizApiModelDoesNotExistException 
	 */
	@ApiMethod(name = "get", isDynamic = true)
	public IHasMetaId get(@Encodable(value = "id", isDynamicScope = true) MetaId id) throws FizApiModelDoesNotExistException;

	/**
	 * Deletes the MetaId-like objects for these metaids
	 * 
	 * @param id
	 *            the metaIds to delete
	 * @return the result of the deletion
	 * @throws FizApiModelDoesNotExistException 
	 */
	@ApiMethod(name = "delete", isDynamic = true)
	public boolean delete(@Encodable(value = "id", isDynamicScope = true) MetaId... id) throws FizApiModelDoesNotExistException;

	/**
	 * Adds a new comment to a meta object. Creates a new MetaId for this new
	 * comment
	 * 
	 * @param id
	 *            the id of the MetaId to add a comment to
	 * @param text
	 *            the content of the comment
	 * @param moodFlag
	 *            the mood of the author the comment
	 * @param clientSideOperationId Client side operation id.
	 * @return a comment result bean
	 * @throws FizApiModelDoesNotExistException
	 */
	@ApiMethod(name = "addComment")
	public CommentResultBean<? extends IHasMetaId> addComment(@Encodable(value = "id", isDynamicScope = true) MetaId id, 
			@Encodable(value = "text", maxUTF8length = MaxLength.Comment) String text, 
			@Encodable(value = "mood", isNullable = true) MoodEnum moodFlag, 
		    @Encodable(value = "clientOpId", maxUTF8length = 100, isNullable = true ) String clientSideOperationId)
			throws FizApiModelDoesNotExistException;

	/**
	 * Adds a comment
	 * 
	 * @param id id of the metaId to attach the comment to
	 * @param text text of the comment to add
	 * @param moodFlag 
	 * @param clientOpId
	     * @return
     * @deprecated Use addComment instead
     */
	@ApiMethod(name = "comment")
	@Deprecated(since="2025/01/13")
	public IComment comment(@Encodable(value = "id", isDynamicScope = true) MetaId id, 
			@Encodable(value = "text", maxUTF8length = MaxLength.Comment) String text, 
			@Encodable(value = "mood", isNullable = true) MoodEnum moodFlag, 
			@Encodable(value = "clientOpId", maxUTF8length = 100, isNullable = true ) String clientOpId)
			throws FizApiModelDoesNotExistException;

	/**
	 * Returns a list of Meta object of the same type as the specified
	 * metaIdTypeEnum.
	 * 
	 * @return list of IMetaId.
	 */
	@ApiMethod(name = "list", isDynamic = true)
	public List<? extends IHasMetaId> list(@Encodable(value = "id") MetaIdTypeEnum metaIdTypeEnum);

	/**
	 * Returns a list of Meta object of the same type as the specified
	 * metaIdTypeEnum, for synchronization.
	 * 
	 * @param metaIdTypeEnum meta type id demander
	 * @param sinceId since id item for synchronization
	 * @param syncToken the previous sync token given to the last returned ISyncInfoHolder
	 * @param sinceDate since date (if sinceId is null)
	 * @return list of IMetaId sync info holder
	 */
	@ApiMethod(name = "sync", isDynamic = true)
	public ISyncBean<? extends IHasMetaId> listforsync(@Encodable("id") MetaIdTypeEnum metaIdTypeEnum, 
			@Encodable(isNullable = true, value = "listId") MetaId sinceId, 
			@Encodable(isNullable = true, value = "syncToken") String syncToken, 
			@Encodable(isNullable = true, value = "date") Date sinceDate);

	/**
	 * Updates the text of the meta object
	 * 
	 * @param metaId the meta id of the object to change
	 * @param newText new text
	 * @param clientOpId client side operation Id
	 * @return the updated object
	 * @throws FizApiModelDoesNotExistException 
	 */
	@ApiMethod(name = "updatetext", isDynamic = true)
	public IHasMetaId updatetext(@Encodable(value = "id", isDynamicScope = true) MetaId metaId, 
			@Encodable(value = "text", maxUTF8length = 5000) String newText, 
		    @Encodable(value = "clientOpId", maxUTF8length = 100, isNullable = true ) String clientOpId)
				throws FizApiModelDoesNotExistException;
	  

	/**
	 * Updates the pictures of the meta entity
	 * 
	 * @param id the meta entity id
	 * @param pictures
	 * @return
	 * @throws FizMediaQuotaExceededException
	 */
	@ApiMethod(name = "pictures", isDynamic = true)
	public IHasMetaId updatepictures(@Encodable("id") MetaId id, @Encodable("pictures") FizFile... pictures) throws FizMediaQuotaExceededException;
	
	/**
	 * Adds pictures to the meta entity
	 * 
	 * @param id the meta entity id
	 * @param pictures
	 * @return
	 * @throws FizMediaQuotaExceededException
	 */
	@ApiMethod(name = "addpictures", isDynamic = true)
	public IHasMetaId addpictures(@Encodable("id") MetaId id, @Encodable("pictures") FizFile... pictures) throws FizMediaQuotaExceededException;
	
    
    /**
     * adds (or remove )an mood ( e.g. + or - in the upper right corner)
	 * 
	 * @param id the meta object id
     * @param toAdd the subset of moods to add    
     * @param toRemove the subset of moods to remove if already present    
	 * @param xClientOpId client side operation Id
	 * @return the mood rendering
	 */
	@ApiMethod(name = "mood", isDynamic = true)
	public IHasMetaId setMood(@Encodable(value = "id", isDynamicScope = true) MetaId id, 
			   @Encodable(value = "add", isNullable = true) Set<MoodEnum> toAdd, 
			   @Encodable(value = "remove", isNullable = true) Set<MoodEnum> toRemove, 
		       @Encodable(value = "clientOpId", maxUTF8length = 100, isNullable = true ) String xClientOpId);

}
