/*
 * Wraps a Uri so it can be serialized. Only the string form is stored; the transient Uri is
 * rebuilt lazily on the first get() after deserialization, and equals and hashCode use the string
 * alone.
 */
package com.draladex.util.media;

import android.net.Uri;

import java.util.Objects;

import java.io.Serializable;

/* package */ class UriSerializable implements Serializable {

	private transient Uri uri;
	public final String uriAsString;

	public UriSerializable(Uri uri) {
		this.uri = uri;
		this.uriAsString = uri.toString();
	}

	public Uri get() {
		if (this.uri == null) {
			this.uri = Uri.parse(uriAsString);
		}
		return this.uri;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		UriSerializable that = (UriSerializable) o;

		return Objects.equals(uriAsString, that.uriAsString);
	}

	@Override
	public int hashCode() {
		return uriAsString != null ? uriAsString.hashCode() : 0;
	}
}
