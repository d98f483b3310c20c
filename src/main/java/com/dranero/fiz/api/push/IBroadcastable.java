package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Marks a payload that can travel on the broadcast (web socket / push) channel.
 */
@EncodableClass
public interface IBroadcastable extends Serializable {
}
