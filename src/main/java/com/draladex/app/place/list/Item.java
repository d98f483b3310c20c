package com.draladex.app.place.list;

import com.dranero.fiz.api.place.IPlace;

/**
 * A row of the place list: a saved place, or one of the "add home / work / other place" rows.
 */
public class Item {
	public IPlace place;
	public boolean isAddHome;
	public boolean isAddWork;
	public boolean isAddUnknown;
}
