/*
 * Adds four fields to the color input: the system color it was made from, an owning account id,
 * rights and a numeric sort key. ColorSystemEnum.newColorBean creates these for the predefined
 * colors. It sets cc, colorSystem, metaId and sortingIndex, and leaves the account id and rights
 * empty. equals and hashCode build on the parent's versions, so subclass equality also depends on
 * the inherited fields.
 */
package com.dranero.fiz.color;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;

import java.util.Objects;

@EncodableClass(id=35)
public class ColorBean extends ColorInputBean {
    
	private static final long serialVersionUID = 7369306964486354471L;
	private ColorSystemEnum colorSystem;
    private Long accountId;
    private FizRightBean rights;
    /**
     * This is a primitive, so it is 0 until it is set. ColorSystemEnum supplies multiples of
     * 1,000,000.
     */
    private long sortingIndex;

	
	@Override
    public String getCc() {
        return super.getCc();
    }
	
	/**
	 * Overridden only to change the annotation. In this class cc is non-nullable and is marked
	 * isExtends=true, while the parent's setter allows null.
	 */
	@Override
    @Encodable(isExtends = true,isNullable = false)
    public void setCc(String cc) {
        super.setCc(cc);
    }
	
	public ColorSystemEnum getColorSystem() {
        return this.colorSystem;
    }
	@Encodable(isNullable=true)
    public void setColorSystem(ColorSystemEnum cse) {
        this.colorSystem = cse;
    }
	public Long getAccountId() {
        return this.accountId;
    }
	@Encodable(isNullable=true)
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

	public FizRightBean getRights() {
        return this.rights;
    }
	/**
	 * This is the only setter here marked serverinput=false, and it is tied to the named generator
	 * class.
	 */
	@Encodable(isNullable=true,serverinput=false)
	@Generator(value="com.dranero.fiz.apiimpl.common.FizRightGenerator")
    public void setRights(FizRightBean rights) {
        this.rights = rights;
    }

	public long getSortingIndex() {
		return sortingIndex;
	}

	@Encodable
	public void setSortingIndex(long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}
	
	/**
	 * Compares the parent's cc, name and metaId and the four fields declared here. hashCode uses
	 * the same fields, keeping the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns false before the cast.
		if (!(obj instanceof ColorBean)) {
			return false;
		}
		ColorBean other = (ColorBean) obj;
		// colorSystem is compared with == because each enum constant is a single instance. The
		// boxed or object fields use Objects.equals, so two nulls count as equal.
		return
			super.equals(other)
			&& this.getSortingIndex() == other.getSortingIndex()
			&& this.getColorSystem() == other.getColorSystem()
			&& Objects.equals(this.getAccountId(), other.getAccountId())
			&& Objects.equals(this.getRights(), other.getRights())
			;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(
			super.hashCode(),
			this.getColorSystem(),
			this.getAccountId(),
			this.getRights(),
			this.getSortingIndex()
			);
	}

	@Override
	public String toString() {
		// Prints the added fields first and then appends the parent's toString.
		return "ColorBean{ colorSystem=" + colorSystem + ", accountId=" + accountId + ", rights=" + rights + ", sortingIndex=" + sortingIndex + "} " + super.toString();
	}
}
