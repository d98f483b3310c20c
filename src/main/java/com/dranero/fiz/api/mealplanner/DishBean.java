/*
 * Represents one dish: a name, an optional recipe reference, a sort index, an owner account,
 * rights and a family id. Its date and meal type sit inside a final MealNaturalKey object rather
 * than in fields of their own. The date and type accessors read and write that key, so the key and
 * the bean's date and type always agree.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasFamilyId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass(id = 8005)
public class DishBean implements IHasMetaId, Serializable, IHasFamilyId {
	private static final long serialVersionUID = -1509797009541269827L;
	private MetaId metaId;
	private String name;
	/**
	 * Created once per bean and never replaced. getNaturalKey hands out this same object, so
	 * changing its date or type through that reference changes this dish.
	 */
	private final MealNaturalKey naturalKey = new MealNaturalKey();
	private MetaId recipeId;
	private long sortingIndex;
	private Long accountId;
	private FizRightBean rights;
	private MetaId familyId;

	public DishBean() {
	}

	/**
	 * The date and type go into naturalKey. Rights are not a parameter, so they stay null until
	 * setRights is called.
	 */
	public DishBean(MetaId metaId, String name, MetaId recipeId, String date, MealTypeEnum type, long sortingIndex, Long accountId, MetaId familyId) {
		this.metaId = metaId;
		this.name = name;
		this.naturalKey.date = date;
		this.naturalKey.type = type;
		this.recipeId = recipeId;
		this.sortingIndex = sortingIndex;
		this.accountId = accountId;
		this.familyId = familyId;
	}

	public MealNaturalKey getNaturalKey() {
		return naturalKey;
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getDate() {
		return naturalKey.date;
	}

	@Encodable
	public void setDate(String date) {
		this.naturalKey.date = date;
	}

	public MealTypeEnum getType() {
		return naturalKey.type;
	}

	@Encodable
	public void setType(MealTypeEnum type) {
		this.naturalKey.type = type;
	}

	public String getName() {
		return name;
	}

	@Encodable(isNullable = true, maxUTF8length = 256)
	public void setName(String name) {
		this.name = name;
	}

	public MetaId getRecipeId() {
		return recipeId;
	}

	@Encodable(isNullable = true)
	public void setRecipeId(MetaId recipeId) {
		this.recipeId = recipeId;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public long getSortingIndex() {
		return sortingIndex;
	}

	/**
	 * sortingIndex is a primitive long, so a bean built with the no-argument constructor holds 0
	 * until it is set.
	 */
	@Encodable
	public void setSortingIndex(long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	public Long getAccountId() {
		return accountId;
	}

	/**
	 * accountId is a Long wrapper, but its annotation does not mark it nullable, unlike
	 * setRecipeId above.
	 */
	@Encodable
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public FizRightBean getRights() {
		return rights;
	}

	@Encodable(isNullable = true, serverinput = false)
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	@Override
	public String toString() {
		return "DishBean [metaId=" + metaId + ", name=" + name + ", naturalKey=" + naturalKey + ", recipeId=" + recipeId + ", sortingIndex=" + sortingIndex + ", accountId=" + accountId + ", rights=" + rights + ", familyId=" + familyId + "]";
	}

}
