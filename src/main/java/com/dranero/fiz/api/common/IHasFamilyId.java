package com.dranero.fiz.api.common;



/**
 * An object that belongs to one family.
 */
public interface IHasFamilyId {

	MetaId getFamilyId();

	void setFamilyId(MetaId familyId);
}
