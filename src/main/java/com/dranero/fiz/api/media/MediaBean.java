/*
 * Holds the metadata of one medium as a plain serializable bean that implements IMedia and is
 * marked encodable. Its getters and setters carry all the state, with no logic tying fields
 * together. getMetaId and setMetaId forward to the mediaId accessors, so both pairs read and write
 * the same field. Identity rests on mediaId alone: equals and hashCode ignore every other field.
 * toString joins most fields into one line for logs.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.StringJoiner;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

@EncodableClass
public class MediaBean implements IMedia, Serializable {
	private static final long serialVersionUID = -6268299534416217685L;

	/**
	 * Sole identity field: equals and hashCode read only this. Two beans with the same id, or both
	 * with a null id, are equal even when every other field differs.
	 */
	private MetaId mediaId;

	/**
	 * Type tag for pointedBy, stored and set on its own; nothing in this class keeps the two in
	 * step.
	 */
	private MetaIdTypeEnum pointedByWhat;

	private String name;
	private Integer durationMs;
	private URI pictureUrl;
	private MetaId pointedBy;
	private Long accountId;
	private Date creationDate;
	/**
	 * Primitive, so it defaults to false and can never be null, unlike the other fields.
	 */
	private boolean bestMoment;

	/**
	 * Map from a Long key to the moods set under it; the getter and setter pass the same map
	 * object through, so callers share it and can change it in place.
	 */
	private Map<Long, Set<MoodEnum>> moodMap;
	private MetaId familyId;
	private String color;
	private MetaId parentFolderId;
	private String clientOpId;
	private Date filerModifDate;
	private String mimeType;
	private Long dataSize;
	/**
	 * Read and written through getReadyState and setReadyState, not through accessors named after
	 * the field.
	 */
	private MediaContentState contentState;
	private Integer resolutionX;
	private Integer resolutionY;
	private MediaPreviewStatusEnum mediaPreviewStatus;
	private FizRightBean rights;

	public MediaBean() {
	}

	@Override
	public MetaId getMetaId() {
		return getMediaId();
	}

	@Override
	public void setMetaId(MetaId metaId) {
		setMediaId(metaId);
	}

	@Override
	public MetaId getMediaId() {
		return mediaId;
	}

	@Override
	public void setMediaId(MetaId mediaId) {
		this.mediaId = mediaId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Integer getDurationMs() {
		return durationMs;
	}

	@Override
	public void setDurationMs(Integer durationMs) {
		this.durationMs = durationMs;
	}

	@Override
	public URI getPictureUrl() {
		return pictureUrl;
	}

	@Override
	public void setPictureUrl(URI pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public MetaId getPointedBy() {
		return pointedBy;
	}

	@Override
	public void setPointedBy(MetaId pointedBy) {
		this.pointedBy = pointedBy;
	}

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Whether the medium is flagged as a best moment.
	 */
	@Override
	public boolean getBestMoment() {
		return bestMoment;
	}

	@Override
	public void setBestMoment(boolean bestMoment) {
		this.bestMoment = bestMoment;
	}

	@Override
	public MetaIdTypeEnum getPointedByWhat() {
		return pointedByWhat;
	}

	@Override
	public void setPointedByWhat(MetaIdTypeEnum pointedByWhat) {
		this.pointedByWhat = pointedByWhat;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
	public MetaId getParentFolderId() {
		return parentFolderId;
	}

	@Override
	public void setParentFolderId(MetaId parentFolderId) {
		this.parentFolderId = parentFolderId;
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
	public Date getFilerModifDate() {
		return filerModifDate;
	}

	@Override
	public void setFilerModifDate(Date filerModifDate) {
		this.filerModifDate = filerModifDate;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public Long getDataSize() {
		return dataSize;
	}

	@Override
	public void setDataSize(Long dataSize) {
		this.dataSize = dataSize;
	}

	public MediaContentState getReadyState() {
		return contentState;
	}

	public void setReadyState(MediaContentState contentState) {
		this.contentState = contentState;
	}

	public Integer getResolutionX() {
		return resolutionX;
	}

	public void setResolutionX(Integer resolutionX) {
		this.resolutionX = resolutionX;
	}

	public Integer getResolutionY() {
		return resolutionY;
	}

	public void setResolutionY(Integer resolutionY) {
		this.resolutionY = resolutionY;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public MediaPreviewStatusEnum getMediaPreviewStatus() {
		return mediaPreviewStatus;
	}

	public void setMediaPreviewStatus(MediaPreviewStatusEnum mediaPreviewStatus) {
		this.mediaPreviewStatus = mediaPreviewStatus;
	}

	public FizRightBean getRights() {
		return rights;
	}

	/**
	 * The Generator annotation names a generator class for this property; the setter itself only
	 * stores the bean.
	 */
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	/**
	 * Hashes mediaId only, to match equals; a null id hashes to 31, since result starts at 1 and
	 * the id adds 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mediaId == null) ? 0 : mediaId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a MediaBean, even with the
		// same id.
		if (getClass() != obj.getClass())
			return false;
		MediaBean other = (MediaBean) obj;
		// Null-safe id comparison: two null ids count as equal.
		if (mediaId == null) {
			if (other.mediaId != null)
				return false;
		} else if (!mediaId.equals(other.mediaId))
			return false;
		return true;
	}

	/**
	 * Lists fields in a fixed order inside MediaBean[...] and leaves out rights and
	 * mediaPreviewStatus. String fields are wrapped in single quotes, so a null name prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return new StringJoiner(", ", MediaBean.class.getSimpleName() + "[", "]").add("mediaId=" + mediaId)
				.add("pointedByWhat=" + pointedByWhat).add("name='" + name + "'").add("durationMs=" + durationMs)
				.add("pictureUrl=" + pictureUrl).add("pointedBy=" + pointedBy).add("accountId=" + accountId)
				.add("creationDate=" + creationDate).add("bestMoment=" + bestMoment).add("moodMap=" + moodMap)
				.add("familyId=" + familyId).add("color='" + color + "'").add("parentFolderId=" + parentFolderId)
				.add("clientOpId='" + clientOpId + "'").add("filerModifDate=" + filerModifDate)
				.add("dataSize=" + dataSize).add("mimeType='" + mimeType + "'").add("contentState=" + contentState)
				.add("resolutionX=" + resolutionX).add("resolutionY=" + resolutionY).toString();
	}
}
