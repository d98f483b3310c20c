package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.List;

/**
 * Places of the family split by distance to a given position: those close enough to be the
 * current place, and the others.
 */
@EncodableClass(id = 546725093)
public class PlaceNearbyResult implements Serializable
{
	private static final long serialVersionUID = 7402817712939546093L;

	private List<IPlace> nearbyPlaces;
	private List<IPlace> otherPlaces;

	public PlaceNearbyResult()
	{
	}

	public List<IPlace> getNearbyPlaces()
	{
		return nearbyPlaces;
	}

	@Encodable(isNullable = true)
	public void setNearbyPlaces(List<IPlace> nearbyPlaces)
	{
		this.nearbyPlaces = nearbyPlaces;
	}

	public List<IPlace> getOtherPlaces()
	{
		return otherPlaces;
	}

	@Encodable(isNullable = true)
	public void setOtherPlaces(List<IPlace> otherPlaces)
	{
		this.otherPlaces = otherPlaces;
	}

	@Override
	public String toString()
	{
		return "PlaceNearbyResult [nearbyPlaces=" + nearbyPlaces + ", otherPlaces=" + otherPlaces + "]";
	}
}
