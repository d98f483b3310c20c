package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import java.io.Serializable;

/**
 * A page of the media of an account or family. The page fields (datas, count, nextPageId...) are
 * sent inlined, at the level of accountId and familyId.
 */
@EncodableClass(id = -324228783)
public class MediaListBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private Long accountId;
	private MetaId familyId;

	private PaginatedCollection<IMedia> mediaList;

	public PaginatedCollection<IMedia> getMediaList() {
		return mediaList;
	}

	@Encodable(value = "mediaList", isInlined = true, isNullable = true)
	public void setMediaList(PaginatedCollection<IMedia> mediaList) {
		this.mediaList = mediaList;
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
}
