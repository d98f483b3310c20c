/*
 * Tracks storage use against one family's quota: a used total, a limit and a per-owner breakdown
 * in usedByOwner. add raises the total and the owner's share by the same amount.
 * initAllFamilyOwners seeds zero entries so every listed owner appears in the map. The remaining
 * amount is never stored; it is always computed as quota minus used, and the two over-quota checks
 * compare used against quota.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@EncodableClass
public class MediaQuota implements Serializable {
	private static final long serialVersionUID = -1412696923567349486L;

	/**
	 * Defaults to OK, so a quota built without a flag still reports OK.
	 */
	private PremiumRightFlagEnum rightFlag = PremiumRightFlagEnum.OK;
	MetaId familyId;
	long familyUsed;
	long familyQuota;
	String color;
	Map<Long, Long> usedByOwner = new HashMap<>();

	public MetaId getFamilyId() {
		return familyId;
	}

	@Encodable(isNullable = true)
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public long getFamilyUsed() {
		return familyUsed;
	}

	@Encodable
	public void setFamilyUsed(long familyUsed) {
		this.familyUsed = familyUsed;
	}

	public long getFamilyQuota() {
		return familyQuota;
	}

	/**
	 * Accepts and discards the value so an encoded familyRemain can be read back in;
	 * getFamilyRemain always derives it instead.
	 */
	@Encodable
	public void setFamilyRemain(long familyRemain) {
		// ignoring
	}

	/**
	 * Goes negative when over quota: a quota of 100 with 120 used gives -20.
	 */
	public long getFamilyRemain() {
		return familyQuota - familyUsed;
	}

	@Encodable
	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	@Encodable
	public void setFamilyQuota(long familyQuota) {
		this.familyQuota = familyQuota;
	}

	public Map<Long, Long> getUsedByOwner() {
		return usedByOwner;
	}

	@Encodable
	public void setUsedByOwner(Map<Long, Long> usedByFamily) {
		this.usedByOwner = usedByFamily;
	}

	public PremiumRightFlagEnum getRightFlag() {
		return rightFlag;
	}

	@Encodable
	public void setRightFlag(PremiumRightFlagEnum rightFlag) {
		this.rightFlag = rightFlag;
	}

	/**
	 * Adds size to the family total and to the consumer's entry, creating the entry when it is
	 * absent. size must not be null, because it is unboxed; a negative size lowers both values.
	 */
	public void add(Long consumerId, Long size) {
		this.familyUsed += size;
		if (usedByOwner.containsKey(consumerId)) {
			usedByOwner.put(consumerId, usedByOwner.get(consumerId) + size);
		} else {
			usedByOwner.put(consumerId, size);
		}
	}

	/**
	 * Adding zero leaves familyUsed and existing entries unchanged but creates a zero entry for
	 * each owner not yet in the map.
	 */
	public void initAllFamilyOwners(Set<Long> ownerIds) {
		for (Long ownerId : ownerIds) {
			add(ownerId, 0l);
		}
	}

	public boolean isOverQuota() {
		return familyUsed > familyQuota;
	}

	/**
	 * pourcentage is a fraction, not a percent: with a quota of 1000 and 0.9 the threshold is
	 * 900.0, so 901 used returns true. The product is a float, which rounds very large quotas.
	 */
	public boolean isQuotaAlmostExceeded(float pourcentage) {
		return familyUsed > familyQuota * pourcentage;
	}

}
