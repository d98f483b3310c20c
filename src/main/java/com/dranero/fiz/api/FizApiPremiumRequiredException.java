/*
 * Encodable unattended exception with id 505 that carries a PremiumRightFlagEnum value alongside
 * the debug message. Every constructor but the no-argument one stores the flag, which can also be
 * set through the @Encodable setter.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;

@EncodableClass(id = 505)
public class FizApiPremiumRequiredException extends AFizApiUnattendedException {
	private static final long serialVersionUID = 1830838623048425511L;

	private PremiumRightFlagEnum rightFlag;

	public FizApiPremiumRequiredException() {
	}

	/**
	 * rightFlag must be non-null, because its toString() text becomes the debug message that
	 * getMessage returns.
	 */
	public FizApiPremiumRequiredException(PremiumRightFlagEnum rightFlag) {
		super(rightFlag.toString());
		this.rightFlag = rightFlag;
	}

	public FizApiPremiumRequiredException(PremiumRightFlagEnum rightFlag, String message, Throwable cause) {
		super(message, cause);
		this.rightFlag = rightFlag;
	}

	public FizApiPremiumRequiredException(PremiumRightFlagEnum rightFlag, String message) {
		super(message);
		this.rightFlag = rightFlag;
	}

	public FizApiPremiumRequiredException(PremiumRightFlagEnum rightFlag, Throwable cause) {
		super(cause);
		this.rightFlag = rightFlag;
	}

	/**
	 * Sets the inherited showStacktrace field after super(message), since that parent constructor
	 * accepts no flag.
	 */
	public FizApiPremiumRequiredException(PremiumRightFlagEnum rightFlag, String message, boolean showStacktrace) {
		super(message);
		this.showStacktrace = showStacktrace;
		this.rightFlag = rightFlag;
	}

	public PremiumRightFlagEnum getRightFlag() {
		return rightFlag;
	}

	@Encodable
	public void setRightFlag(PremiumRightFlagEnum rightFlag) {
		this.rightFlag = rightFlag;
	}
}
