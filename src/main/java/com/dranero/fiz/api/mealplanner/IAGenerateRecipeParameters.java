/*
 * Holds four string inputs, cuisine type, protein type, directions and units, each with a plain
 * @Encodable setter.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Unlike the other beans here, it implements neither Serializable nor any other interface and
 * declares no serialVersionUID.
 */
@EncodableClass(id = 79)
public class IAGenerateRecipeParameters {
	private String cuisineType;
	private String proteinType;
	private String directions;
	private String units;

	public String getCuisineType() {
		return cuisineType;
	}

	@Encodable
	public void setCuisineType(String cuisineType) {
		this.cuisineType = cuisineType;
	}

	public String getProteinType() {
		return proteinType;
	}

	@Encodable
	public void setProteinType(String proteinType) {
		this.proteinType = proteinType;
	}

	public String getDirections() {
		return directions;
	}

	@Encodable
	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getUnits() {
		return units;
	}

	@Encodable
	public void setUnits(String units) {
		this.units = units;
	}

}
