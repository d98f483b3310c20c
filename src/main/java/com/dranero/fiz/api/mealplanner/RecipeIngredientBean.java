/*
 * Holds one ingredient line of a recipe as plain bean fields, and its setter annotations declare
 * nullability and UTF-8 length limits for encoding. equals and hashCode rest on metaId alone, so
 * two ingredients with different names but the same metaId compare equal. duplicate gives a
 * field-by-field copy.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass
public class RecipeIngredientBean implements Serializable, IHasMetaId {

	private static final long serialVersionUID = 6935605888346004713L;

	private String name;
	private String complementData;
	private String unit;
	/**
	 * The quantity is kept both as this String and as quantityF; duplicate copies both, and
	 * nothing here derives one from the other.
	 */
	private String quantity;
	private MetaId metaId;
	private Float quantityF;
	private String originalTxt;

	public String getName() {
		return name;
	}
	@Encodable(maxUTF8length = MaxLength.IngredientName, isNullable = true)
	public void setName(String value) {
		name = value;
	}

	public String getComplementData() {
		return complementData;
	}
	@Encodable(maxUTF8length = MaxLength.IngredientComplementData, isNullable = true)
	public void setComplementData(String value) {
		complementData = value;
	}

	/**
	 * Joins name and complementData with a comma, so name "Tomato" with complementData "diced"
	 * gives "Tomato, diced". A null complementData returns name unchanged, while a null name with
	 * complement data gives "null, diced".
	 */
	public String getFullname() {
		if (complementData == null) {
			return name;
		}
		return name + ", " + complementData;
	}

	public String getUnit() {
		return unit;
	}
	@Encodable(isNullable = true)
	public void setUnit(String value) {
		unit = value;
	}

	public String getQuantity() {
		return quantity;
	}
	@Encodable(isNullable = true)
	public void setQuantity(String value) {
		quantity = value;
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public Float getQuantityF() {
		return quantityF;
	}
	@Encodable(isNullable = true)
	public void setQuantityF(Float value) {
		quantityF = value;
	}

	public String getOriginalTxt() {
		return originalTxt;
	}
	@Encodable(isNullable = true)
	public void setOriginalTxt(String value) {
		originalTxt = value;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only metaId contributes, which matches equals. A null metaId hashes to 31, and all beans
		// with a null metaId are equal to each other.
		result = prime * result + ((metaId == null) ? 0 : metaId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RecipeIngredientBean other = (RecipeIngredientBean) obj;
		if (metaId == null) {
			if (other.metaId != null)
				return false;
		}
		else if (!metaId.equals(other.metaId))
			return false;
		return true;
	}
	/**
	 * Copies every field by reference. The Strings and the Float are immutable, but the copy holds
	 * the same MetaId instance as the source.
	 */
	public RecipeIngredientBean duplicate() {
		RecipeIngredientBean copy = new RecipeIngredientBean();
		copy.setMetaId(this.getMetaId());
		copy.setName(this.getName());
		copy.setComplementData(this.getComplementData());
		copy.setUnit(this.getUnit());
		copy.setQuantity(this.getQuantity());
		copy.setQuantityF(this.getQuantityF());
		copy.setOriginalTxt(this.getOriginalTxt());
		return copy;
	}
	@Override
	public String toString() {
		// quantityF and originalTxt are left out of this text.
		return "RecipeIngredientBean [metaId=" + metaId + ", name=" + name + ", complementData=" + complementData + ", unit=" + unit + ", quantity=" + quantity + "]";
	}
}
