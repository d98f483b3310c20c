/*
 * Carries a batch of suggestion strings with a sync token, list type, locale and sync flag.
 * getSuggestionsByFirstChar builds an index of the suggestions on its first call, keyed by the
 * first character of each word's lowercased, flattened form. It then keeps that map and returns it
 * on later calls, so suggestions set after the first successful call do not show in it. SugStr
 * pairs the flattened form with the original word.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EncodableClass(id=8011)
public class TaskSuggestionSyncBean {
	
	private String syncToken;
	private List<String> suggestions;
	private TaskListTypeEnum listType;
	private String locale;
	private boolean isSync;
	/**
	 * Null until getSuggestionsByFirstChar runs with non-null suggestions; no setter clears or
	 * rebuilds it.
	 */
	private Map<Character,List<SugStr>> suggestionsByFirstChar;//build from suggestions
	
	public TaskSuggestionSyncBean() {
	}
	
	public TaskSuggestionSyncBean(String syncToken, List<String> suggestions, TaskListTypeEnum listType, String locale, boolean isSync) {
		this.syncToken = syncToken;
		this.suggestions = suggestions;
		this.listType = listType;
		this.locale = locale;
		this.isSync = isSync;
	}
	

	public String getSyncToken() {
		return syncToken;
	}

	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	public boolean getIsSync() {
		return isSync;
	}

	@Encodable
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	public List<String> getSuggestions() {
		return suggestions;
	}

	@Encodable(isNullable=true)
	public void setSuggestions(List<String> suggestions) {
		this.suggestions = suggestions;
	}

	public TaskListTypeEnum getListType() {
		return listType;
	}

	@Encodable
	public void setListType(TaskListTypeEnum listType) {
		this.listType = listType;
	}

	public String getLocale() {
		return locale;
	}

	@Encodable
	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	public Map<Character, List<SugStr>> getSuggestionsByFirstChar() {
		if(suggestionsByFirstChar==null){
			// Nothing is cached on this path, so a later call after setSuggestions still builds
			// the map.
			if(suggestions==null)
				return null;
			Map<Character, List<SugStr>> grphMap = new HashMap<>();
			for(String v:suggestions) {
				// Null and empty strings are skipped and appear under no key.
				if(v==null || "".equals(v))
					continue;
				
				SugStr sgs = new SugStr();
				// The lowercased word is passed through StringUtil.flattenToAscii to give flat,
				// and the word is kept as given.
				sgs.flat = StringUtil.flattenToAscii(v.toLowerCase());
				sgs.word = v;
				
				Character firstC = sgs.flat.charAt(0);
				// Words whose flat forms start with the same character share one list in input
				// order, and repeated words are added again each time.
				List<SugStr> list = grphMap.get(firstC);
				if(list==null){
					list = new ArrayList<>();
					grphMap.put(firstC, list);
				}
				list.add(sgs);
			}
			this.suggestionsByFirstChar = grphMap;
		}
		return suggestionsByFirstChar;
	}

	@Override
	public String toString() {
		// Only the number of suggestions is printed, or null when there is no list.
		return "TaskSuggestionSyncBean [syncToken=" + syncToken + ", suggestions="
				+ ((suggestions==null)?null:suggestions.size()) + ", listType=" + listType + ", locale=" + locale + ", isSync="
				+ isSync + "]";
	}

	public static class SugStr{
		public String flat;
		public String word;

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((word == null) ? 0 : word.hashCode());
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
			SugStr other = (SugStr) obj;
			if (word == null) {
				if (other.word != null)
					return false;
			} else if (!word.equals(other.word))
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "SugStr [flat=" + flat + ", word=" + word + "]";
		}
	}
}
