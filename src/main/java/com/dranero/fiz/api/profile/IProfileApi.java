package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Map;

@ApiInterface(name = "prf")
public interface IProfileApi {
	/**
	 * <p>Retrieves the profile by idx, idx both for OwnerId and accountId based.
	 * The picture will be contained too if exists.</p>
	 * @param idx
	 * @return the profile
	 */
	@ApiMethod(name = "getProfile")
	public IProfile getProfile(@Encodable(isNullable = true, value = "oid") Long idx) throws FizApiModelDoesNotExistException;

	/**
	 * <p>Retrieves all the profiles available.</p>
	 * <p>The pictures will be contained too if they exist.</p>
	 * @return the profiles by MetaId
	 */
	@ApiMethod(name = "getProfiles")
	public Map<MetaId,? extends IProfile> getProfileMap() throws FizApiModelDoesNotExistException;

	/**
	 * <p>Retrieves all the specified public profiles.</p>
	 * @return the public profiles by MetaId
	 */
	@ApiMethod(name = "getPublicProfiles")
	public Map<MetaId,? extends IProfile> getPublicProfiles(@Encodable("oid") Long[] idx) throws FizApiModelDoesNotExistException;

	/**
	 * <p>Updates the profile and the picture if not null.</p>
	 * @param profile
	 * @param pictures optional
	 * @return a profile up to date
	 */
	@ApiMethod(name = "update")
	public IProfile update(@Encodable(value = "profile", isInlined = true) IProfile profile,
                           @Encodable(value = "picture", isNullable = true) FizFile[] pictures)  throws FizMediaQuotaExceededException, FizAccountAlreadyHasAFirstFamilyException;
	/**
	 * <p>Updates the profile and the picture if not null, with the family role of the profile.</p>
	 * @param role nullable
	 * @param customFamilyRole optional
	 * @param profile
	 * @param pictures optional
	 * @return a profile up to date
	 */
	@ApiMethod(name = "update2")
	public IProfile update2(@Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role,
							@Encodable(value = "customFamilyRole", isNullable = true, maxUTF8length = 255) String customFamilyRole,
							@Encodable(value = "profile", isInlined = true) IProfile profile,
							@Encodable(value = "picture", isNullable = true) FizFile[] pictures) throws FizMediaQuotaExceededException, FizAccountAlreadyHasAFirstFamilyException;
}
