/*
 * Holds one task suggestion: its text, an optional category id and a collection of alternate
 * strings, and it can be serialized. The full constructor copies the alternates into a new
 * ArrayList and turns null into an empty list, but setAlternates stores whatever reference it
 * gets. getCategoryMetaId builds a task category MetaId from a given account id and the stored
 * category id.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

@EncodableClass(id=8012)
public class TaskSuggestionBean implements Serializable {

	private static final long serialVersionUID = 3934329435133468745L;

	private String value;
	private Integer categoryId;
	private Collection<String> alternates;
	
	
	public TaskSuggestionBean() {
		// Collections.emptyList is immutable, so adding to getAlternates() throws until
		// setAlternates replaces it.
		this.alternates = Collections.emptyList();
	}

	public TaskSuggestionBean(String value, Integer categoryId, Collection<String> alternates) {
		this.value = value;
		this.categoryId = categoryId;
		this.alternates = (alternates==null)?new ArrayList<String>():new ArrayList<String>(alternates);
	}

	public String getValue() {
		return value;
	}

	@Encodable
	public void setValue(String value) {
		this.value = value;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	@Encodable(isNullable=true)
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public MetaId getCategoryMetaId(Long accountId) {
		Integer catId = getCategoryId();
		// No category gives null instead of a MetaId; e.g. category 5 with account 12 gives a
		// taskCategory MetaId for 12 and 5L.
		if(catId==null)return null;
		return new MetaId(MetaIdTypeEnum.taskCategory, accountId, catId.longValue());
	}

	public Collection<String> getAlternates() {
		return alternates;
	}

	@Encodable
	public void setAlternates(Collection<String> alternates) {
		this.alternates = alternates;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("");
		// Each alternate is followed by ", ", so alternates "a" and "b" print as "alt=[a, b, ]".
		for(String s:alternates) {
			sb.append(s+", ");
		}
		return "TaskSuggestionBean {value=" + value + ", categoryId=" + categoryId + ", alt=[" + sb + "]}";
	}
}
