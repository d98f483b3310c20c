package com.draladex.app.message.message.list;

import com.dranero.fiz.api.im.IIMParticipant;

/**
 * Host of a {@link MessageParticipantSelectorFragment}.
 */
public interface ParticipantSelectorCallbacks {

	void onParticipantSelected(IIMParticipant participant);
}
