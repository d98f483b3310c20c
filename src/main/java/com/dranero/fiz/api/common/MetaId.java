/*
 * An immutable, serializable identifier made of an enum type, an owner id, an optional object id
 * and an optional extra number, or, for types flagged external, a single external string.
 * Validating constructors build identifiers in code, while parse reads the text form
 * "type/owner_object_extra" through an unchecked constructor, and toString writes the same form
 * back. equals and hashCode cover all six fields, compareTo orders by type, then owner, object and
 * external text, and static helpers turn longs into little-endian byte arrays of 3, 4 or 8 bytes
 * and back.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.Serializable;

public class MetaId implements Serializable, Comparable<MetaId> {

	/**
	 * Fixed so that serialized instances stay readable when the class is recompiled.
	 */
	private static final long serialVersionUID = 4634848424848804708L;

	/**
	 * Text that parseString maps straight to the shared empty instance.
	 */
	private static final String EMPTY = "$empty";

	/**
	 * Shared empty instance with every field null; parseString returns this same object for
	 * "$empty" or blank input.
	 */
	public final static MetaId $EMPTY = new MetaId();

	private final MetaIdTypeEnum type;
	private final Long ownerId;
	private final Long objectId;
	private final Long metaContent;
	private final String external;

	/**
	 * Raw type text from parseString when it matched no enum name; type is then SOMETHING_ELSE.
	 */
	private final String typeWhenSomethingElse;

	/**
	 * Used only to build $EMPTY.
	 */
	private MetaId() {
		super();
		this.typeWhenSomethingElse = null;
		this.type = null;
		this.ownerId = null;
		this.objectId = null;
		this.metaContent = null;
		this.external = null;
	}

	/**
	 * Stores the arguments without any check; parseString uses it, so parsed ids skip the owner
	 * and object rules of the validating constructor.
	 */
	public MetaId(String fromString, MetaIdTypeEnum type, Long ownerId, Long objectId, Long metaContent, String external) {
		super();
		this.typeWhenSomethingElse = fromString;
		this.type = type;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.metaContent = metaContent;
		this.external = external;
	}

	public MetaId(MetaIdTypeEnum type, Long ownerId) {
		this(type, ownerId, null, null);
	}

	public MetaId(MetaIdTypeEnum type, Long ownerId, Long objectId) {
		this(type, ownerId, objectId, null);
	}

	/**
	 * Enforces that ownerId is set and, by type, whether objectId must be absent or present: new
	 * MetaId(account, 5L, 7L) throws because account needs no object id, and new MetaId(task, 5L)
	 * throws because task needs one.
	 */
	public MetaId(MetaIdTypeEnum type, Long ownerId, Long objectId, Long metaContent) {
		super();
		this.typeWhenSomethingElse = null;
		this.type = type;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.metaContent = metaContent;
		this.external = null;

		if (ownerId == null)
			throw new FizRuntimeException("ownerId cannot be null");
		// A null type passes this test and then fails at the switch with a NullPointerException.
		if (type == MetaIdTypeEnum.SOMETHING_ELSE)
			throw new FizRuntimeException("type cannot be " + MetaIdTypeEnum.SOMETHING_ELSE);

		switch (type) {
		case account:
		case family:
		case imThread:
		case location:
		case locationDevice:
		case settings:
			if (objectId != null)
				throw new FizRuntimeException("object id must be null for id " + type + "/" + ownerId);
			break;
		case familymember:
		case profileAddress:
		case contactAddress:
		case contactComment:
		case credit:
		case contact:
		case contactDevice:
		case event:
		case eventComment:
		case invitation:
		case locationPublication:
		case locationSubscription:
		case media:
		case mediaAlbum:
		case mediaComment:
		case message:
		case place:
		case profile:
		case profileDevice:
		case task:
		case taskComment:
		case wall:
		case wallComment:
		case placeTip:
			if (objectId == null)
				throw new FizRuntimeException("object id cannot be null for id " + type + "/" + ownerId);

			break;
		// Types not listed above, such as thread or calendar, accept an object id or none.
		default:

		}

	}

	/**
	 * Builds an external-string id; only types declared with external true are accepted, and a
	 * null type fails at type.external with a NullPointerException.
	 */
	public MetaId(MetaIdTypeEnum type, String external) {
		super();
		if (type.external == false)
			throw new FizRuntimeException("MetaId of type " + type + " cannot be built by string");

		if (type == MetaIdTypeEnum.SOMETHING_ELSE)
			throw new FizRuntimeException("type cannot be " + MetaIdTypeEnum.SOMETHING_ELSE);

		this.typeWhenSomethingElse = null;
		this.type = type;
		this.ownerId = null;
		this.objectId = null;
		this.metaContent = null;
		this.external = external;
	}

	public MetaIdTypeEnum getType() {
		return type;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public Long getObjectId() {
		return objectId;
	}

	public Long getMetaContent() {
		return metaContent;
	}

	public String getExternal() {
		return this.external;
	}

	public String getTypeWhenSomethingElse() {
		return typeWhenSomethingElse;
	}

	@Override
	public String toString() {
		return toString(true);
	}
	
	/**
	 * Example: task with owner 12 and object 34 gives "task/12_34", account with owner 12 gives
	 * just "12", matching parse, which reads text with no slash as account. An id parsed from
	 * "foo/3_4" prints "foo/3_4" when the flag is true and "SOMETHING_ELSE/3_4" when false.
	 */
	public String toString(boolean includeTypeWhenItHasBeenSomethingElse) {
		if (this.isEmpty())
			return "$empty";

		StringBuilder sb = new StringBuilder();

		if (this.typeWhenSomethingElse != null && includeTypeWhenItHasBeenSomethingElse == true) {
			sb.append(this.typeWhenSomethingElse);
			sb.append('/');
		} else {
			if (this.type != null) {
				if (this.type == MetaIdTypeEnum.account)
					;
				else {
					sb.append(this.type);
					sb.append('/');
				}
			}
		}

		// External types print only their string; ids are not printed for them.
		if (this.type != null && this.type.external) {
			sb.append(this.external);
		} else {
			sb.append(this.ownerId);
			if (this.objectId != null) {
				sb.append('_');
				sb.append(this.objectId);
			}
			if (this.metaContent != null) {
				sb.append('_');
				sb.append(this.metaContent);
			}
		}

		return sb.toString();
	}

	/**
	 * typeWhenSomethingElse is not checked, so only $EMPTY-like values with all five core fields
	 * null count as empty.
	 */
	public boolean isEmpty() {
		return type == null && ownerId == null && objectId == null && metaContent == null && external == null;
	}

	/**
	 * Uses the same six fields as equals, so equal ids always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((metaContent == null) ? 0 : metaContent.hashCode());
		result = prime * result + ((objectId == null) ? 0 : objectId.hashCode());
		result = prime * result + ((ownerId == null) ? 0 : ownerId.hashCode());
		result = prime * result + ((typeWhenSomethingElse == null) ? 0 : typeWhenSomethingElse.hashCode());
		result = prime * result + ((external == null) ? 0 : external.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MetaId other = (MetaId) obj;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (metaContent == null) {
			if (other.metaContent != null)
				return false;
		} else if (!metaContent.equals(other.metaContent))
			return false;
		if (objectId == null) {
			if (other.objectId != null)
				return false;
		} else if (!objectId.equals(other.objectId))
			return false;
		if (ownerId == null) {
			if (other.ownerId != null)
				return false;
		} else if (!ownerId.equals(other.ownerId))
			return false;
		if (typeWhenSomethingElse == null) {
			if (other.typeWhenSomethingElse != null)
				return false;
		} else if (!typeWhenSomethingElse.equals(other.typeWhenSomethingElse))
			return false;
		if (external == null) {
			if (other.external != null)
				return false;
		} else if (!external.equals(other.external))
			return false;
		return true;
	}

	/**
	 * Public entry point; returns null for null input, otherwise the parsed id or $EMPTY.
	 */
	public static MetaId parse(String metaId, boolean canTypeBeSomethingElse) throws FizApiInvalidParameterException {
		return parseString(metaId, canTypeBeSomethingElse);
	}

	static MetaId parseString(String metaId, boolean canTypeBeSomethingElse) throws FizApiInvalidParameterException {
		String fromString = null;
		if (metaId == null)
			return null;

		if (EMPTY.equals(metaId))
			return $EMPTY;

		if (metaId.trim().length() == 0)
			return $EMPTY;

		String type_string = null;
		MetaIdTypeEnum type = null;

		// lastIndexOf means the type part can itself contain slashes; a slash at index 0, as in
		// "/5", is not taken as a separator, so the whole text goes to the number parse and fails.
		int slashIndex = metaId.lastIndexOf('/');
		if (slashIndex > 0) {
			fromString = type_string = metaId.substring(0, slashIndex);

			IllegalArgumentException iae = null;
			try {
				type = MetaIdTypeEnum.valueOf(type_string);
				// Cleared when the name is a known enum, so typeWhenSomethingElse only ever keeps
				// unknown names.
				fromString = null;
			} catch (IllegalArgumentException e) {
				// Unknown type names are rejected unless the caller allows SOMETHING_ELSE.
				if (canTypeBeSomethingElse == false) // hors contexte de conversion ancien format ==> exception
					throw new FizApiInvalidParameterException(e);

				iae = e;
			}

			if (iae != null) {
				type = MetaIdTypeEnum.SOMETHING_ELSE;
			}
			metaId = metaId.substring(slashIndex + 1);
		} else {
			type = MetaIdTypeEnum.account;
		}

		// External types keep the text after the slash as it is, with no number parsing.
		if (type.external == true) {
			return new MetaId(fromString, type, null, null, null, metaId);
		} else {
			// "task/12_34" gives owner 12 and object 34; parts after the third are ignored, so
			// "12_34_56_78" drops 78; "task/" gives one empty item and fails parseLong.
			String[] items = metaId.split("_");
			Long ownerId = null, objectId = null, metaContent = null;
			try {
				if (items.length > 0)
					ownerId = Long.parseLong(items[0]);
				if (items.length > 1)
					objectId = Long.parseLong(items[1]);
				if (items.length > 2)
					metaContent = Long.parseLong(items[2]);
			} catch (NumberFormatException nfe) {
				throw new FizApiInvalidParameterException("invalide metaId : " + metaId);
			}

			// Goes through the unchecked constructor, so "account/5_6" yields an account id with
			// an object id that the validating constructor would refuse.
			return new MetaId(fromString, type, ownerId, objectId, metaContent, null);
		}
	}

	@Override
	public int compareTo(MetaId o2) {
		// Passes false, so compareTo(null) returns 1 rather than throwing.
		return compareStatic(this, o2, false);
	}

	/**
	 * Null sorts before any id; otherwise ids compare by enum declaration order, then owner id,
	 * then object id, then external text, each step used only when both sides have the value, and
	 * 0 when no step decides.
	 */
	public static int compareStatic(MetaId o1, MetaId o2, boolean throwExceptionIfNull) {
		if (o1 == null) {
			if (throwExceptionIfNull)
				throw new NullPointerException("o1 null");
			return -1;
		}

		if (o2 == null) {
			if (throwExceptionIfNull)
				throw new NullPointerException("o2 null");
			return 1;
		}

		if (o1.equals(o2))
			return 0;

		if (o1.getType() != null && o2.getType() != null && !o1.getType().equals(o2.getType())) {
			// type diff, on class grosso modo en fonction du type
			if (o1.getType() == null)
				throw new NullPointerException("cannot compare metaId with type null");
			return o1.getType().compareTo(o2.getType());
		}

		// idem ownerId ==> objectId
		if (o1.getOwnerId() != null && o2.getOwnerId() != null && !o1.getOwnerId().equals(o2.getOwnerId())) {
			return o1.getOwnerId().compareTo(o2.getOwnerId());
		}

		if (o1.getObjectId() != null && o2.getObjectId() != null) {
			return o1.getObjectId().compareTo(o2.getObjectId());
		}

		if (o1.getExternal() != null && o2.getExternal() != null) {
			return o1.getExternal().compareTo(o2.getExternal());
		}

		return 0;
	}

	/**
	 * Writes the value low byte first; null counts as 0 and values outside plus or minus
	 * 2,000,000,000 are refused. Example: 258 gives {2, 1, 0, 0}.
	 */
	static byte[] convertLongToBytes4(Long l) {
		if (l == null)
			l = 0l;

		if (l > 2000000000)
			throw new FizRuntimeException("cannot convert metaId with long compatibility 4, l is too high: " + l);
		if (l < -2000000000)
			throw new FizRuntimeException("cannot convert metaId with long compatibility 4, l is too low: " + l);

		int l_int = (int) l.longValue();

		byte[] res = new byte[4];
		res[0] = (byte) l_int;
		res[1] = (byte) (l_int >> 8);
		res[2] = (byte) (l_int >> 16);
		res[3] = (byte) (l_int >> 24);
		return res;
	}

	// computed as int, so a negative value keeps its sign when widened to long
	static long convertBytes4ToLong(byte value[]) {
		// Example: {2, 1, 0, 0} gives 258.
		return (((((value[3] & 0xff) << 8) | (value[2] & 0xff)) << 8 | (value[1] & 0xff)) << 8) | (value[0] & 0xff);
	}

	/**
	 * Limited to 0 through 16,000,000, which fits in 24 bits (at most 16,777,215), so the dropped
	 * fourth byte is always 0.
	 */
	static byte[] convertLongToBytes3(long l) {
		if (l > 16000000)
			throw new FizRuntimeException("cannot convert metaId with long compatibility 3, l is too high: " + l);
		if (l < 0)
			throw new FizRuntimeException("cannot convert metaId with long compatibility 3, l is too low: " + l);

		byte[] res4 = convertLongToBytes4(l);
		byte[] res = new byte[3];
		res[0] = res4[0];
		res[1] = res4[1];
		res[2] = res4[2];
		return res;
	}

	/**
	 * Pads a zero top byte, so the result is never negative.
	 */
	static long convertBytes3ToLong(byte value[]) {
		byte[] value4 = new byte[] {
				value[0],
				value[1],
				value[2],
				0,
		};
		return convertBytes4ToLong(value4);
	}

	/**
	 * Covers the whole long range with no checks, low byte first.
	 */
	static byte[] convertLongToBytes8(long l) {
		byte[] res = new byte[8];
		res[0] = (byte) l;
		res[1] = (byte) (l >> 8);
		res[2] = (byte) (l >> 16);
		res[3] = (byte) (l >> 24);
		res[4] = (byte) (l >> 32);
		res[5] = (byte) (l >> 40);
		res[6] = (byte) (l >> 48);
		res[7] = (byte) (l >> 56);
		return res;
	}

	static long convertBytes8ToLong(byte value[]) {
		// Each byte is widened to long before masking so that shifts past 32 bits keep their bits.
		return ((((((((long) value[7] & 0xff) << 8 | ((long) value[6] & 0xff)) << 8 | ((long) value[5] & 0xff)) << 8 | ((long) value[4] & 0xff)) << 8 | ((long) value[3] & 0xff))
				<< 8 | ((long) value[2] & 0xff)) << 8 | ((long) value[1] & 0xff)) << 8 | ((long) value[0] & 0xff);
	}

}
