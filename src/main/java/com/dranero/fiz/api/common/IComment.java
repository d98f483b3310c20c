package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a comment on an object. 
 * 
 * 
 */
@EncodableClass(id = 991187414) // keepit !
public interface IComment extends Serializable, IMoodable, Comparable<IComment> {

	/**
	 * Returns the ID of the comment
	 * 
	 * @return
	 */
	public MetaId getCommentId();

	/**
	 * CommentBean also exposes this value as its meta id, and both setters write the same field.
	 */
	@Encodable
	public void setCommentId(MetaId commentId);

	/**
	 * Returns the text of the comment
	 * 
	 * @return
	 */
	public String getText();

	@Encodable("text")
	public void setText(String text);

	/**
	 * Returns the account ID of the author of the comment
	 * 
	 * @return
	 */
	public Long getAccountId();

	@Encodable("accountId")
	public void setAccountId(Long accountId);

	/**
	 * Returns the last modification date of the comment
	 * 
	 * @return
	 * @deprecated
	 */
	@Deprecated(since="2016/12/16")
	public abstract Date getDeprecatedCreationDate();

	/**
	 * @param modifDate
	 *            the modification date to set
	 */
	@Encodable(value = "modifDate", isNullable = true)
	@Deprecated(since="2016/12/16")
	public abstract void setDeprecatedCreationDate(Date modifDate);
	
	/**
	 * @return the updatedDate
	 */
	public abstract Date getUpdatedDate();
	
	
	/**
	 * @param updatedDate
	 *            the updatedDate to set
	 */
	@Encodable(isNullable = true)
	public abstract void setUpdatedDate(Date updatedDate);

	/**
	 * Returns the mood for this comment
	 * @return
	 */
	public abstract MoodEnum getMood();
	
	@Encodable(isNullable = true)
	public abstract void setMood(MoodEnum mood);
	
	public abstract Date getCreationDate();
	
	/**
	 * The creation date is not marked nullable, unlike updatedDate and mood.
	 * CommentStaticComparator orders by this date and sorts a null one first.
	 */
	@Encodable
	public abstract void setCreationDate(Date creationDate);
	
	public FizRightBean getRights();

	@Encodable(isNullable = true)
	@Generator(value = "com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights);

}
