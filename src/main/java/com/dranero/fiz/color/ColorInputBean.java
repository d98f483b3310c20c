/*
 * Holds the part of a color that comes from input: a color code string, a name limited to 45 UTF-8
 * bytes, and a MetaId used through IHasMetaId. Equality and hashing cover exactly these three
 * fields through Objects helpers that accept null. ColorBean builds on both methods.
 */
package com.dranero.fiz.color;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import java.util.Objects;

import java.io.Serializable;

@EncodableClass(id=34)
public class ColorInputBean implements IHasMetaId,Serializable {

	private static final long serialVersionUID = -291254025387740269L;
	private String cc;
    private String name;
    private MetaId metaId;

	@Override
    public MetaId getMetaId() {
        return this.metaId;
    }
	@Override
	@Encodable(isNullable=true)
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }
	public String getCc() {
        return cc;
    }
	@Encodable(isNullable=true)
    public void setCc(String cc) {
        this.cc = cc;
    }
	public String getName() {
        return this.name;
    }
	/**
	 * The limit counts UTF-8 bytes, not characters. A name made of three-byte characters therefore
	 * fits at most 15 of them.
	 */
	@Encodable(isNullable=true,maxUTF8length=45)
    public void setName(String name) {
        this.name = name;
    }

	@Override
	public String toString() {
		return "ColorInputBean{ cc='" + cc + '\'' + ", name='" + name + '\'' + ", metaId=" + metaId + '}';
	}
	
	/**
	 * instanceof lets subclasses such as ColorBean pass this check, and it returns false for null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ColorInputBean)) {
			return false;
		}
		ColorInputBean other = (ColorInputBean) obj;
		return
			Objects.equals(this.getCc(), other.getCc())
			&& Objects.equals(this.getName(), other.getName())
			&& Objects.equals(this.getMetaId(), other.getMetaId())
			;
	}
	
	/**
	 * Hashes the same three fields that equals compares, so beans that are equal also get equal
	 * hash codes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
			this.getCc(),
			this.getName(),
			this.getMetaId()
			);
	}
}
