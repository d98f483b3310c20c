package com.dranero.fiz.api;



/**
 * An object the user orders by hand; lower indexes come first.
 */
public interface ISortableByIndex {

	Long getSortingIndex();

	void setSortingIndex(Long sortingIndex);
}
