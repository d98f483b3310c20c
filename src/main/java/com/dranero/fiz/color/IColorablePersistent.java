package com.dranero.fiz.color;

/**
 * An item that stores the id of its persisted color (the numeric part of a "color" MetaId, whose
 * owner is the item's owner).
 */
public interface IColorablePersistent {

	/**
	 * @return the color id, or null when the item has no persisted color
	 */
	Long getColorIdLong();
}
