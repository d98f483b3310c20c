package com.dranero.fiz.api.category;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

/**
 * A category to set on events, tasks or contacts
 */
@EncodableClass
@Deprecated(since="2022/01/01")
public interface IDeprecatedCategory {

	/**
	 * The id pair is the only one not marked nullable or deprecated.
	 */
	Long getCategoryIdLong();
	void setCategoryIdLong(Long categoryId);

	/**
	 * Flags are Boolean objects and may be null, so callers must check before unboxing.
	 */
	Boolean isSystem();
	/**
	 * Each setter is marked nullable, so null values are accepted when encoding.
	 */
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setSystem(Boolean system);

	String getName();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setName(String name);

	/**
	 * Type of object where this category can be set in 'forContact'
	 */
	Boolean getForContact();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setForContact(Boolean forContact);
	
	/**
	 * Type of object where this category can be set in 'forEvent'
	 */
	Boolean getForEvent();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setForEvent(Boolean forEvent);

	/**
	 * Type of object where this category can be set in 'forTask'
	 */
	Boolean getForTask();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setForTask(Boolean forTask);

	Long getAccountId();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setAccountId(Long accountId);

	Boolean getEditable();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setEditable(Boolean editable);

	MetaId getFamilyId();
	@Encodable(isNullable=true)
	@Deprecated(since="2022/01/01")
	void setFamilyId(MetaId familyId);
}
