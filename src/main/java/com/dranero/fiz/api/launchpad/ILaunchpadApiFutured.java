/*
 * Offers the same nine launchpad calls as ILaunchpadApi, with identical names and parameter order.
 * Each call returns a FutureResult around the result type instead of the value itself. Primitive
 * boolean results become FutureResult<Boolean>, and the parameters carry no encoding annotations.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public interface ILaunchpadApiFutured {
	
	FutureResult<LaunchpadBean> getlaunchpad2(
			GeocodedAddress address,
			LaunchpadConditionBean conditions,
			Collection<CallToActionTypeEnum> actions);
	
	FutureResult<LaunchpadBean> getlaunchpad3(
			String token,
			GeocodedAddress address,
			LaunchpadConditionBean conditions);
	
	FutureResult<LaunchpadConditionBean> getLaunchpadConditions(Boolean activityWanted);
	
	/**
	 * Boolean is boxed here because a generic type argument cannot be a primitive.
	 */
	FutureResult<Boolean> clicksection(SectionEnum section, Date date);
	
	FutureResult<ExploreBean> getExplore(String token);

	FutureResult<Collection<DashboardTileBean>> listTiles();
	
	FutureResult<DashboardTileBean> updateTile(DashboardTileInputBean tile);
	
	FutureResult<Map<MetaId, Long>> moveDashboardTile(MetaId tile, MetaId prevTile);
	
	FutureResult<Boolean> hasseen(String screen, Boolean clear);
	
}
