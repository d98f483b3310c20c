package com.dranero.fiz.api.auth;

/**
 * Movistar (partner) status of a member, as carried by PremiumRightBean.
 */
public enum MovistarMemberStatusEnum {
	NONE,
	MOVISTAR_MEMBER,
	MOVISTAR_ADMIN_GEOLOC_PREMIUM,
	SOMETHING_ELSE
}
