package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FizApiCodecException;

/**
 * A decoder of FizFile texts tried by {@link FizFileCodec} before the default URL decoding (e.g.
 * for a server-specific reference scheme).
 */
public interface IFizFileDecoders {

	/**
	 * @return true if this decoder handles the text
	 */
	boolean canDecode(String param);

	FizFile decode(String param) throws FizApiCodecException;
}
