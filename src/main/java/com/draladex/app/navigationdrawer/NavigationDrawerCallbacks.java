package com.draladex.app.navigationdrawer;

/**
 * Callbacks the host activity gives to the navigation drawer's fragments
 * ({@link com.draladex.app.navigationdrawer.navigation.NavigationListFragment}). The drawer list
 * handles its item clicks itself, so the host has nothing to implement.
 */
public interface NavigationDrawerCallbacks {
}
