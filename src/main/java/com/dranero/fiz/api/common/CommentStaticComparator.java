/*
 * Orders comments by creation date and, when dates tie or both are missing, by comment id. Passing
 * null for either comment throws NullPointerException.
 */
package com.dranero.fiz.api.common;

public class CommentStaticComparator {

	public static int compare(IComment o1, IComment o2) {
		if (o1 == null) {
			throw new NullPointerException("o1 null");
		}
		if (o2 == null) {
			throw new NullPointerException("o2 null");
		}
		// A missing date sorts before a present one. If o1 has no date and o2 does, the result is
		// -1.
		if ((o1.getCreationDate() == null) || (o2.getCreationDate() == null)) {
			if ((o1.getCreationDate() == null) && (o2.getCreationDate() == null)) {
				; // we continue
			}
			else if (o1.getCreationDate() == null) {
				return -1;
			}
			else {
				return 1;
			}
		}
		else if (!o1.getCreationDate().equals(o2.getCreationDate())) {
			return o1.getCreationDate().compareTo(o2.getCreationDate());
		}
		else {
			; // we continue
		}
		// Comments that are equal return 0 before their ids are compared.
		if (o1.equals(o2)) {
			return 0;
		}
		else {
			return MetaId.compareStatic(o1.getCommentId(), o2.getCommentId(), true);
		}	
	}
}
