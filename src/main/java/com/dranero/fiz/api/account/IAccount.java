/*
 * Account contract: getters expose id, name, deletion, terms acceptance, dates and identifiers,
 * and the setters carry @Encodable. Setters taking boxed Boolean or Date are marked nullable,
 * while those taking primitive booleans are not.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

@EncodableClass
public interface IAccount extends Serializable {

    public Long getAccountId();

    @Encodable
    public void setAccountId(Long accountId);

    public MetaId getMetaId();

    public void setMetaId(MetaId metaId);

    public String getName();

    @Encodable
    public void setName(String name);

    /**
     * Read counterpart of setDeleted at the end of the interface.
     */
    public boolean isDeleted();

    /** True if the user validated the orange family place terms and conditions */
    boolean getTermsOrangeFamilyPlaceChecked();

    /** True if the user validated the Proximus Family Wall terms and conditions */
    Boolean getTermsProximusFamilyChecked();

    @Encodable
    void setTermsOrangeFamilyPlaceChecked(boolean termsChecked);

    /**
     * The boxed Boolean allows null here, unlike the primitive boolean of the setter above.
     */
    @Encodable(isNullable = true)
    void setTermsProximusFamilyChecked(Boolean termsChecked);

    /**
     * True if the user validated the terms and conditions
     */
    boolean getTermsChecked();

    @Deprecated(since = "2022/11/14")
    Boolean getTermsSprintChecked();

    @Deprecated(since = "2022/11/14")
    @Encodable(isNullable = true)
    void setTermsSprintChecked(Boolean termsSprintChecked);

    @Encodable
    void setTermsChecked(boolean termsChecked);

    @Deprecated(since = "2020/03/04")
    Boolean getTermsHtcChecked();

    @Deprecated(since = "2020/03/04")
    @Encodable(isNullable = true)
    void setTermsHtcChecked(Boolean termsHtcChecked);

    @Encodable(isNullable = true)
    void setCreationDate(final Date creationDate);

    @Encodable(isNullable = true)
    void setLastLoginDate(final Date lastLoginDate);

    public Date getCreationDate();

    public Date getLastLoginDate();

    public Set<IAccountIdentifier> getAccountIdentifiers();

    @Encodable("identifiers")
    public void setAccountIdentifiers(Set<IAccountIdentifier> accountIdentifiers);

    @Encodable
    void setDeleted(boolean deleted);
}
