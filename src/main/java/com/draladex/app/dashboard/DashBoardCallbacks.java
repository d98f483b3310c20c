/*
 * Declares what the dashboard's host must supply: handlers for activity, message and member-list
 * taps, for item clicks and deletions, for menu visibility, list switching and edit mode, plus a
 * context.
 */
package com.draladex.app.dashboard;

import android.content.Context;

import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.backend.cache.CacheControl;

public interface DashBoardCallbacks {

	void onActivityClick();

	void onMessageClick();

	void onMemberListClick();

	/**
	 * The host picks the view model using the given cache control.
	 */
	DashboardViewModel getDashboardViewModel(CacheControl cacheControl);

	Context getContext();

	void showHideMenu(boolean visible);

	void switchView(Boolean isList);

	void onDashboardItemClick(NavigationItem navigationItem, PushScale navigationItemParent, int i);

	void onDashboardItemDeleteClick(NavigationItem navigationItem, PushScale navigationItemParent, int i);

	void changeEditMode(Boolean isEdit);
}
