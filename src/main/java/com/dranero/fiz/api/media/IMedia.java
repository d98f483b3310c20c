/*
 * Declares one media entry that is at once a filer input, a folder item and media content. It has
 * encodable fields for the owner account, family, dates, duration, preview status, best-moment
 * flag, moods, picture URL and the item that points to it.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.filer.IFilerInputBean;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.Set;

@EncodableClass(id = -2130819813)
public interface IMedia extends IFilerInputBean, IFolderItem,IHasMetaId,IMediaContent, Serializable {
	
	/** colorhtml**/
	@Encodable(isNullable=true)
	public void setColor(String color);
	@Encodable(isNullable=true)
	public void setName(String name);
	public String getColor();
	public Long getAccountId();
	@Encodable(isNullable=true,value="accountId")
	public void setAccountId(Long accountId);
	public Date getFilerModifDate();
	/**
	 * Redeclared from IFolderItem, adding isNullable to the same serverinput = false setting.
	 */
	@Encodable(isNullable = true,serverinput = false)
	public void setFilerModifDate(Date filerModifDate);
	public Date getCreationDate();
	@Encodable(isNullable = true)
	public void setCreationDate(Date creationDate);

	public Integer getDurationMs();
	@Encodable(isNullable =true)
	public void setDurationMs(Integer durationMs);

	public MediaPreviewStatusEnum getMediaPreviewStatus();
	/**
	 * Also declared in IMediaContent, where the annotation names the value mediaPreviewStatus.
	 */
	@Encodable(isNullable = true,serverinput = false)
	public void setMediaPreviewStatus(MediaPreviewStatusEnum mediaPreviewStatus);

	public MetaId getFamilyId();
	@Encodable(isNullable = true)
	public void setFamilyId(MetaId familyId);

	/**
	 * A primitive boolean, so unlike most fields here it has no null state.
	 */
	public boolean getBestMoment();
	@Encodable
	public void setBestMoment(boolean bestMoment);

	public Map<Long, Set<MoodEnum>> getMoodMap();
	@Encodable(isNullable = true)
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodEnum);
	
	@Encodable
	public void setPictureUrl(URI pictureUrl);
	public URI getPictureUrl();
	@Encodable(isNullable = true)
	public void setMediaId(MetaId mediaId);
	public MetaId getMediaId();
	
	@Encodable(isNullable = true)
	public void setPointedBy(MetaId pointedBy);
	public MetaId getPointedBy();
	@Encodable(isNullable = true)
	public void setPointedByWhat(MetaIdTypeEnum pointedByWhat);
	public MetaIdTypeEnum getPointedByWhat();
}
