package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.web.OpenGraphMedia;

import java.util.List;
import java.util.Set;

/**
 * A recipe suggested from an external catalogue. It carries the recipe input fields
 * plus its pictures, the list it belongs to and the sections of the meal box it is shown in. It is
 * not saved in the family's recipe box, so it is not a RecipeBean.
 */
@EncodableClass(id = 8009)
public class RecipeExternalBean extends RecipeInputBean
{
	private static final long serialVersionUID = 8790526412310741106L;

	private MetaId listId;
	private List<OpenGraphMedia> images;
	private Set<RecipeExternalDisplaySectionEnum> displaySectionList;

	public RecipeExternalBean()
	{
	}

	public MetaId getListId()
	{
		return listId;
	}

	@Encodable(isNullable = true)
	public void setListId(MetaId listId)
	{
		this.listId = listId;
	}

	public List<OpenGraphMedia> getImages()
	{
		return images;
	}

	@Encodable(isNullable = true)
	public void setImages(List<OpenGraphMedia> images)
	{
		this.images = images;
	}

	public Set<RecipeExternalDisplaySectionEnum> getDisplaySectionList()
	{
		return displaySectionList;
	}

	@Encodable(isNullable = true)
	public void setDisplaySectionList(Set<RecipeExternalDisplaySectionEnum> displaySectionList)
	{
		this.displaySectionList = displaySectionList;
	}

	@Override
	public String toString()
	{
		return "RecipeExternalBean [listId=" + listId + ", images=" + images + ", displaySectionList=" + displaySectionList + "]";
	}
}
