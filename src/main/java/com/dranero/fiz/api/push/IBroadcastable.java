package com.dranero.fiz.api.push;

import java.io.Serializable;

/**
 * Marks a payload that can travel on the broadcast (web socket / push) channel.
 */
public interface IBroadcastable extends Serializable {
}
