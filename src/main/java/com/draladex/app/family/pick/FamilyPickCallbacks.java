/*
 * Host callbacks that add picker show/hide and post-switch reload hooks to the family list
 * callbacks.
 */
package com.draladex.app.family.pick;

import com.draladex.app.common.data.DataLoader;

public interface FamilyPickCallbacks extends FamilyListCallbacks {

	void onShowHidePicker(Boolean selected);

	DataLoader[] getDataFragmentsToReloadAfterFamilySwitch();
}
