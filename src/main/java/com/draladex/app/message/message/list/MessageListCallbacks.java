package com.draladex.app.message.message.list;

import com.draladex.backend.cache.IMMessageBean;
import com.dranero.fiz.api.im.IIMParticipant;

import java.util.ArrayList;

/**
 * Host of the message list ({@link MessageListFragment}, {@link MessageListAdapter}): the taps on the
 * messages of a conversation.
 */
public interface MessageListCallbacks {

	void onMessageClicked(IMMessageBean item);

	/**
	 * Opens the message actions (copy, delete...).
	 */
	void onMessageLongClicked(IMMessageBean item);

	/**
	 * The "read by" line of a message was tapped.
	 */
	void onShowMessageReaders(ArrayList<IIMParticipant> readers);

	void onAvatarClicked(IIMParticipant participant);

	void onPictureClicked(IMMessageBean message);

	void onVideoClicked(IMMessageBean message);
}
