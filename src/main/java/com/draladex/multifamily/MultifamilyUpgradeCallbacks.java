package com.draladex.multifamily;

/**
 * Result of UpgradeHelper.ensureFamilyScope: the family scope and the logged account id are known
 * (success) or could not be fetched (fail).
 */
public interface MultifamilyUpgradeCallbacks {

    void onUpgradeSuccess();

    void onUpgradeFail();
}
