package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents a comment object.
 * 
 */
@EncodableClass
public class CommentBean implements IComment, IHasMetaId, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id of the comment
	 */
	private MetaId commentId;
	/**
	 * The content of the comment
	 */
	private String text;
	/**
	 * The account ID of the author of this comment
	 */
	private Long accountId;

	/**
	 * The modification date of the comment
	 */
	private Date modifDate;

	/**
	 * The date on which commment was updated , NULL if the comment was not even
	 * updated 
	 */
	private Date updatedDate;

	/**
	 * map of accountId => moods
	 */
	private Map<Long, Set<MoodEnum>> moodMap = new HashMap<Long, Set<MoodEnum>>();
	
	/**
	 * Indicates this item is a best moment
	 */
	private Boolean bestMoment = Boolean.FALSE;

	
	/**
	 * The single mood of the comment, separate from the per-account moodMap.
	 */
	private MoodEnum mood;
	/**
	 * if true (current mood) is the one displayed as the mood star icon
	 */
	private Boolean moodStarShortcut;
	
	private Date creationDate;

	
	/**
	 * Client side operation id.
	 * It is provided on IFizApi method parameter clientOpId.
	 */
	private String clientOpId;
	
	private FizRightBean rights;

	/**
	 * Instanciates CommentBean
	 */
	public CommentBean() {
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public MetaId getCommentId() {
		return commentId;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setCommentId(MetaId commentId) {
		this.commentId = commentId;
	}

	/**
	 * This reads the same field as getCommentId, so the meta id and the comment id are always one
	 * value.
	 */
	@Override
	public MetaId getMetaId() {
		return commentId;
	}

	@Override
	public void setMetaId(MetaId commentId) {
		this.commentId = commentId;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String getText() {
		return text;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public Long getAccountId() {
		return accountId;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the modifdate
	 * @deprecated use {@link #getUpdatedDate()}
	 */
	@Override
	@Deprecated(since="2016/12/16")
	public Date getDeprecatedCreationDate() {
		// Returns modifDate despite the method name. IComment encodes it under the key
		// "modifDate".
		return modifDate;
	}

	/**
	 * @param modifDate
	 *            the modifdate to set
	 * @deprecated use {@link #setUpdatedDate(Date)}
	 */
	@Override
	@Deprecated(since="2016/12/16")
	public void setDeprecatedCreationDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	/**
	 * @return the updatedDate
	 */
	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	/**
	 * @param updatedDate
	 *            the updatedDate to set
	 */
	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * 
	 * @return mood flag
	 */
	@Override
	public MoodEnum getMood() {
		return mood;
	}

	@Override
	public void setMood(MoodEnum mood) {
		this.mood = mood;
	}
	
	/**
	 * 
	 * @return a map of accountId => reactions/moods for this comment
	 */
	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		// Replaces the map instead of merging into it. A null argument makes getMoodMap return
		// null.
		this.moodMap = moodMap;
	}
	
	/**
	 * 
	 * @return true if this item is a best moment ... null maybe for older items
	 */
	@Override
	public Boolean getBestMoment() {
		return bestMoment;
	}

	@Override
	public void setBestMoment(Boolean bestMoment) {
		// Defaults to FALSE, but null can still be set, so callers have to handle a null value.
		this.bestMoment = bestMoment;
	}

	
	@Override
	public Boolean isMoodStarShortcut() {
		return moodStarShortcut;
	}

	@Override
	@Generator(value = "com.dranero.fiz.apiimpl.wall.WallMessageMoodStarShortcutGenerator")
	public void setMoodStarShortcut(Boolean moodStarShortcut) {
		this.moodStarShortcut = moodStarShortcut;
	}
	
	@Override	
	public Date getCreationDate() {
		return creationDate;
	}

	
	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	
	@Override
	public String getClientOpId() {
		return clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	
	@Override
	public FizRightBean getRights() {
		return rights;
	}

	@Override
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	/**
	 * commentBeans are equal if they have the same commentId
	 */
	@Override
	public int hashCode() {
		// The hash uses only commentId, matching equals. A bean without an id hashes to 31 (31 * 1
		// + 0).
		final int prime = 31;
		int result = 1;
		result = prime * result + ((commentId == null) ? 0 : commentId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a CommentBean never equals another IComment
		// implementation, even one with the same id.
		if (getClass() != obj.getClass())
			return false;
		CommentBean other = (CommentBean) obj;
		// Two beans with null ids count as equal.
		if (commentId == null) {
			if (other.commentId != null)
				return false;
		}
		else if (!commentId.equals(other.commentId))
			return false;
		return true;
	}

	/**
	 * Orders by creation date, then by comment id, through CommentStaticComparator.
	 */
	@Override
	public int compareTo(IComment xo) { 
		return CommentStaticComparator.compare(this, xo);
    }

	@Override
	public String toString() {
		// Leaves out moodMap, updatedDate, creationDate, rights and clientOpId.
		return "CommentBean [commentId=" + commentId + ", text=" + text + ", accountId=" + accountId + ", modifDate="
				+ modifDate + ", mood=" + mood + "]";
	}

	
	
	
}
