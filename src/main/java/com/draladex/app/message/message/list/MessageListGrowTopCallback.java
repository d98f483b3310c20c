package com.draladex.app.message.message.list;

/**
 * Asked by the message list to load older messages when the top of the list is reached.
 */
public interface MessageListGrowTopCallback {

	void growTop();
}
