package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.FizException;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.EngineStackElement;

/**
 * Checked exception thrown when a value cannot be encoded or decoded.
 */
public class FizApiCodecException extends FizException {

    private static final long serialVersionUID = 8032637524386147705L;

    public FizApiCodecException(String message) {
        super(message);
    }

    public FizApiCodecException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizApiCodecException(Throwable cause) {
        super(cause);
    }

    /**
     * @return the property path being encoded/decoded (e.g. "[path=user.addresses.0.city] "), or an
     *         empty string when the context holds no path
     */
    public static String getCodecContextMessage(CodecContext<?> context) {
        if (context == null || context.getStack().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("[path=");
        boolean first = true;
        for (EngineStackElement<?> element : context.getStack()) {
            if (element.getKey() == null) {
                continue;
            }
            if (!first) {
                sb.append('.');
            }
            sb.append(element.getKey());
            first = false;
        }
        sb.append("] ");
        return sb.toString();
    }
}
