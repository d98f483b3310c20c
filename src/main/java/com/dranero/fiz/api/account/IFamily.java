package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.io.Serializable;
import java.net.URI;
import java.util.List;
import java.util.Set;

/**
 * A family: id, name, members, picture and cover. FamilyBean is the implementation the codec binds.
 */
@EncodableClass(id = -1834734323)
public interface IFamily extends Serializable {

	Long getFamilyId();

	@Encodable(value = "family_id", isNullable = true)
	void setFamilyId(Long familyId);

	MetaId getMetaId();

	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);

	String getName();

	@Encodable(isNullable = true)
	void setName(String name);

	Set<IFamilyMember> getFamilyMembers();

	@Encodable(value = "members", isNullable = true)
	void setFamilyMembers(Set<IFamilyMember> familyMembers);

	URI getPictureUri();

	@Encodable(isNullable = true)
	void setPictureUri(URI pictureUri);

	URI getCoverUri();

	@Encodable(isNullable = true)
	void setCoverUri(URI coverUri);

	Boolean isCoverDefault();

	@Encodable(isNullable = true)
	void setCoverDefault(Boolean coverDefault);

	Boolean isPictureDefault();

	@Encodable(isNullable = true)
	void setPictureDefault(Boolean pictureDefault);

	List<? extends IMedia> getMedias();

	@Encodable(isNullable = true)
	void setMedias(List<? extends IMedia> medias);

	List<? extends IMedia> getCoverMedias();

	@Encodable(isNullable = true)
	void setCoverMedias(List<? extends IMedia> coverMedias);

	URI[] getPictureURIs();

	void setPictureURIs(URI[] pictureURIs);
}
