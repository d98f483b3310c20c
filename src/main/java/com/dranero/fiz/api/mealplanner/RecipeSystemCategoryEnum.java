/*
 * Fixed set of built-in recipe categories, each with a numeric system id, a sorting index, a
 * modifiable flag and an optional emoji. newCategoryBean turns a constant into a CategoryBean for
 * a family, and fromMetaId maps a category MetaId back to its constant by system id.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public enum RecipeSystemCategoryEnum {
	/**
	 * The arguments are id, sorting rank, modifiable flag and emoji.
	 */
	FAVORITE(1, 1, false, "❤️"),
	KIDS_LOVE(2, 2, true, "🧸"),
	REALLY_EASY(3, 3, true, "⚡"),
	DESSERT(4, 4, true, "🍰"),
	TASTES_AMAZING(5, 5, true, "😋"),
	VEGGIE(6, 6, true, "🥦"),
	SOMETHING_ELSE(0, 0, false, null);

	private final int id;
	private final long defaultSortingIndex;
	private final boolean isModifable;
	private final String emoji;

	RecipeSystemCategoryEnum(int id, int defaultSortingRank, boolean isModifable, String emoji) {
		this.id = id;
		// The rank is scaled by 1000, so DESSERT with rank 4 sorts at 4000 and SOMETHING_ELSE
		// sorts at 0.
		this.defaultSortingIndex = (defaultSortingRank * 1000L);
		this.isModifable = isModifable;
		this.emoji = emoji;
	}

	public CategoryBean newCategoryBean(Long familyId, PartnerTypeEnum partnerType) {
		CategoryBean cb = new CategoryBean();
		cb.setMetaId(this.getMetaId(familyId));
		cb.setSortingIndex(this.getSortingIndex(partnerType));
		cb.setCategorySystem(this);
		cb.setFamilyId(familyId);
		// Listed follows the modifiable flag, so FAVORITE and SOMETHING_ELSE produce unlisted
		// beans.
		cb.setListed(isModifiable());
		cb.setEmoji(this.emoji);
		return cb;
	}

	/**
	 * partnerType is ignored, so every partner gets the default index.
	 */
	public long getSortingIndex(PartnerTypeEnum partnerType) {
		return defaultSortingIndex;
	}

	public MetaId getMetaId(Long familyId) {
		return new MetaId(MetaIdTypeEnum.category, familyId, (long) this.id);
	}

	public int getSystemId() {
		return this.id;
	}

	public boolean isModifiable() {
		return isModifable;
	}

	public static RecipeSystemCategoryEnum fromMetaId(MetaId metaId) {
		long systemCategoryId = metaId.getObjectId();
		// Object ids of 1000 and above are rejected outright. Smaller ids go to fromOrdinal, which
		// throws if no constant has that id.
		if (systemCategoryId >= 1000L) {
			throw new FizRuntimeException("not a system category:" + metaId);
		}
		return RecipeSystemCategoryEnum.fromOrdinal((int) systemCategoryId);
	}

	/**
	 * Matches on the id field, not on the Java ordinal. FAVORITE has ordinal 0 but id 1, so
	 * fromOrdinal(0) returns SOMETHING_ELSE.
	 */
	public static RecipeSystemCategoryEnum fromOrdinal(int id) {
		for (RecipeSystemCategoryEnum e : values()) {
			if (e.id == id) {
				return e;
			}
		}
		throw new FizRuntimeException("not systme category id=" + id);
	}

	private static Collection<RecipeSystemCategoryEnum> valuesNoSE = null;

	/**
	 * The list is built on the first call and cached as an unmodifiable collection of the six
	 * constants other than SOMETHING_ELSE, in declaration order. The local list shadows the field,
	 * which is why the assignment is qualified.
	 */
	public static Collection<RecipeSystemCategoryEnum> valuesNoSE() {
		if (valuesNoSE == null) {
			final List<RecipeSystemCategoryEnum> valuesNoSE = new ArrayList<>();
			for (RecipeSystemCategoryEnum value : values()) {
				if (value != RecipeSystemCategoryEnum.SOMETHING_ELSE) {
					valuesNoSE.add(value);
				}
			}
			RecipeSystemCategoryEnum.valuesNoSE = Collections.unmodifiableCollection(valuesNoSE);
		}
		return valuesNoSE;
	}

}
