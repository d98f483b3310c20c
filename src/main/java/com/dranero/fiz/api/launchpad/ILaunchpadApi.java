/*
 * Declares the launchpad remote API. Each method carries an ApiMethod name, and each parameter
 * carries an Encodable name and whether it may be null. The calls fetch launchpad or explore data,
 * read conditions, handle section clicks and seen screens, and list, update and reorder dashboard
 * tiles.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

@ApiInterface(name="launchpad")
public interface ILaunchpadApi {
	
	/**
	 * get2 takes call-to-action types where get3 takes a token instead, and every argument of both
	 * may be null.
	 */
	@ApiMethod(name="get2")
	LaunchpadBean getlaunchpad2(
			@Encodable(value="address", isNullable=true) GeocodedAddress address,
			@Encodable(value="conditions", isNullable=true) LaunchpadConditionBean conditions,
			@Encodable(value="actions", isNullable=true) Collection<CallToActionTypeEnum> actions);
	
	@ApiMethod(name="get3")
	LaunchpadBean getlaunchpad3(
			@Encodable(value="token", isNullable=true) String token,
			@Encodable(value="address", isNullable=true) GeocodedAddress address,
			@Encodable(value="conditions", isNullable=true) LaunchpadConditionBean conditions);
	
	@ApiMethod(name="condition")
	LaunchpadConditionBean getLaunchpadConditions(@Encodable(value="activityWanted", isNullable=true) Boolean activityWanted);
	
	@ApiMethod(name="click")
	boolean clicksection(@Encodable("section") SectionEnum section, @Encodable(value="date", isNullable=true) Date date);
	
	@ApiMethod(name="getexplore")
	ExploreBean getExplore(@Encodable(value="token", isNullable=true) String token);

	@ApiMethod(name="listtiles")
	Collection<DashboardTileBean> listTiles();
	
	/**
	 * This is the only parameter in the interface marked inlined, and the call returns a full
	 * DashboardTileBean rather than the input type.
	 */
	@ApiMethod(name="updatetile")
	DashboardTileBean updateTile(@Encodable(isInlined=true, value="tile") DashboardTileInputBean tile);
	
	/**
	 * Both ids are required, and the answer maps tile meta ids to Long values.
	 */
	@ApiMethod(name="movetile")
	Map<MetaId, Long> moveDashboardTile(@Encodable("tileId") MetaId tile, @Encodable("prevId") MetaId prevTile);
	
	@ApiMethod(name="seen")
	boolean hasseen(@Encodable("screen") String screen, @Encodable(value="clear", isNullable=true) Boolean clear);
	
}
