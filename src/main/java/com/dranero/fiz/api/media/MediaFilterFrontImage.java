package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.net.URI;

/**
 * An album entry of the media list: which filter it stands for (account, family, starred...), how
 * many pictures and videos it holds, and the media shown as its cover.
 */
@EncodableClass(id = -619554003)
public class MediaFilterFrontImage implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private String metaId;
	private MediaFilterTypeEnum type;
	private Long accountId;
	private MetaId familyId;
	private Integer number;
	private Integer numberPictures;
	private Integer numberVideos;
	private URI pictureUrl;
	private IMedia frontMedia;

	public String getMetaId() {
		return metaId;
	}

	@Encodable(isNullable = true)
	public void setMetaId(String metaId) {
		this.metaId = metaId;
	}

	public MediaFilterTypeEnum getType() {
		return type;
	}

	@Encodable(isNullable = true)
	public void setType(MediaFilterTypeEnum type) {
		this.type = type;
	}

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	@Encodable(isNullable = true)
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public Integer getNumber() {
		return number;
	}

	@Encodable(isNullable = true)
	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getNumberPictures() {
		return numberPictures;
	}

	@Encodable(isNullable = true)
	public void setNumberPictures(Integer numberPictures) {
		this.numberPictures = numberPictures;
	}

	public Integer getNumberVideos() {
		return numberVideos;
	}

	@Encodable(isNullable = true)
	public void setNumberVideos(Integer numberVideos) {
		this.numberVideos = numberVideos;
	}

	public URI getPictureUrl() {
		return pictureUrl;
	}

	@Encodable(isNullable = true)
	public void setPictureUrl(URI pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public IMedia getFrontMedia() {
		return frontMedia;
	}

	@Encodable(isNullable = true)
	public void setFrontMedia(IMedia frontMedia) {
		this.frontMedia = frontMedia;
	}
}
