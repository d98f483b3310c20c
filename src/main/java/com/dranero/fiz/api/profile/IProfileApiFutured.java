package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Map;

/**
 * Futured twin of IProfileApi: same methods, results delivered through FutureResult.
 */
public interface IProfileApiFutured {

	FutureResult<IProfile> getProfile(Long idx);

	FutureResult<Map<MetaId, ? extends IProfile>> getProfileMap();

	FutureResult<Map<MetaId, ? extends IProfile>> getPublicProfiles(Long[] idx);

	FutureResult<IProfile> update(IProfile profile, FizFile[] pictures);

	FutureResult<IProfile> update2(FamilyRoleTypeEnum role, String customFamilyRole, IProfile profile, FizFile[] pictures);
}
