package com.dranero.fiz.api.media;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The uploaded media could not be read (unattended, id 602).
 */
@EncodableClass(id = 602)
public class FizMediaCorruptedException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 367972402751340023L;

	public FizMediaCorruptedException() {
	}

	public FizMediaCorruptedException(String message) {
		super(message);
	}

	public FizMediaCorruptedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizMediaCorruptedException(Throwable cause) {
		super(cause);
	}
}
