package com.draladex.app.invitation.othercircles

/**
 * Host of an [InvitationFromCirclesFragment].
 */
interface InvitationFromCirclesCallbacks {

	/**
	 * The invitations were sent: the host closes with RESULT_OK.
	 */
	fun inviteToFamily()
}
