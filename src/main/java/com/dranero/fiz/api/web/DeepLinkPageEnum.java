/*
 * Lists the pages a deep link can point to, with SOMETHING_ELSE as the final constant.
 */
package com.dranero.fiz.api.web;

public enum DeepLinkPageEnum {
	home,
	map,
	im,
	calendar,
	list,
	budget,
	documents,
	specialdays,
	settings,
	settingsNotifications,
	recipeSharing,
	premium,
	myfamily,
	//keep last
	SOMETHING_ELSE,
}
