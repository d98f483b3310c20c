package com.draladex.provider.base;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a where clause with {@code ?} arguments for one table. Conditions follow one another as written: call
 * {@link #and()} / {@link #or()} between them and {@link #openParen()} / {@link #closeParen()} to group.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
	private static final String EQ = "=?";
	private static final String PAREN_OPEN = "(";
	private static final String PAREN_CLOSE = ")";
	private static final String AND = " AND ";
	private static final String OR = " OR ";
	private static final String IS_NULL = " IS NULL";
	private static final String IS_NOT_NULL = " IS NOT NULL";
	private static final String IN = " IN (";
	private static final String NOT_IN = " NOT IN (";
	private static final String COMMA = ",";
	private static final String GT = ">?";
	private static final String LT = "<?";
	private static final String GT_EQ = ">=?";
	private static final String LT_EQ = "<=?";
	private static final String NOT_EQ = "<>?";

	private final StringBuilder mSelection = new StringBuilder();
	private final List<String> mSelectionArgs = new ArrayList<String>(5);

	/**
	 * A {@code null} array, or one holding a single {@code null}, means IS NULL; several values mean IN (...).
	 */
	protected void addEquals(String column, Object[] value) {
		mSelection.append(column);
		if (value == null) {
			mSelection.append(IS_NULL);
		} else if (value.length > 1) {
			mSelection.append(IN);
			for (int i = 0; i < value.length; i++) {
				mSelection.append("?");
				if (i < value.length - 1) {
					mSelection.append(COMMA);
				}
				mSelectionArgs.add(valueOf(value[i]));
			}
			mSelection.append(PAREN_CLOSE);
		} else {
			if (value[0] == null) {
				mSelection.append(IS_NULL);
			} else {
				mSelection.append(EQ);
				mSelectionArgs.add(valueOf(value[0]));
			}
		}
	}

	protected void addNotEquals(String column, Object[] value) {
		mSelection.append(column);
		if (value == null) {
			mSelection.append(IS_NOT_NULL);
		} else if (value.length > 1) {
			mSelection.append(NOT_IN);
			for (int i = 0; i < value.length; i++) {
				mSelection.append("?");
				if (i < value.length - 1) {
					mSelection.append(COMMA);
				}
				mSelectionArgs.add(valueOf(value[i]));
			}
			mSelection.append(PAREN_CLOSE);
		} else {
			if (value[0] == null) {
				mSelection.append(IS_NOT_NULL);
			} else {
				mSelection.append(NOT_EQ);
				mSelectionArgs.add(valueOf(value[0]));
			}
		}
	}

	protected void addGreaterThan(String column, Object value) {
		mSelection.append(column);
		mSelection.append(GT);
		mSelectionArgs.add(valueOf(value));
	}

	protected void addGreaterThanOrEquals(String column, Object value) {
		mSelection.append(column);
		mSelection.append(GT_EQ);
		mSelectionArgs.add(valueOf(value));
	}

	protected void addLessThan(String column, Object value) {
		mSelection.append(column);
		mSelection.append(LT);
		mSelectionArgs.add(valueOf(value));
	}

	protected void addLessThanOrEquals(String column, Object value) {
		mSelection.append(column);
		mSelection.append(LT_EQ);
		mSelectionArgs.add(valueOf(value));
	}

	private String valueOf(Object obj) {
		return String.valueOf(obj);
	}

	protected Object[] toObjectArray(int... array) {
		Object[] res = new Object[array.length];
		for (int i = 0; i < array.length; i++) {
			res[i] = array[i];
		}
		return res;
	}

	protected Object[] toObjectArray(long... array) {
		Object[] res = new Object[array.length];
		for (int i = 0; i < array.length; i++) {
			res[i] = array[i];
		}
		return res;
	}

	@SuppressWarnings("unchecked")
	public T openParen() {
		mSelection.append(PAREN_OPEN);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T closeParen() {
		mSelection.append(PAREN_CLOSE);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T and() {
		mSelection.append(AND);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T or() {
		mSelection.append(OR);
		return (T) this;
	}

	/**
	 * Returns the {@code selection} argument to pass to the {@code ContentResolver} methods.
	 */
	public String sel() {
		return mSelection.toString();
	}

	/**
	 * Returns the {@code selectionArgs} argument to pass to the {@code ContentResolver} methods, or {@code null} if
	 * there are none.
	 */
	public String[] args() {
		int size = mSelectionArgs.size();
		if (size == 0) return null;
		return mSelectionArgs.toArray(new String[size]);
	}

	/**
	 * Returns the {@code uri} argument to pass to the {@code ContentResolver} methods.
	 */
	public abstract Uri uri();

	/**
	 * Deletes the rows matching this selection; returns the number of rows deleted.
	 */
	public int delete(ContentResolver contentResolver) {
		return contentResolver.delete(uri(), sel(), args());
	}

	public int delete(Context context) {
		return delete(context.getContentResolver());
	}
}
