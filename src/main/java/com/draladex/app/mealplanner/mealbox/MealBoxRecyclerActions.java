package com.draladex.app.mealplanner.mealbox;

import android.view.View;

import com.draladex.app.mealplanner.categories.MealPlannerCategory;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * State and callbacks the meal box list needs from its host. selectedRecipeId is writable so rows
 * can change the selection.
 */
public interface MealBoxRecyclerActions {
    View getSnackbarAnchor();

    boolean isAddDish();

    ArrayList<MealPlannerCategory> getCategoryList();

    Set<IExtendedFamilyMember> getExtendedFamilyMembers();

    List<RecipeInputBean> getRecipeList();

    List<MappedExternalRecipeBean> getExternalRecipeList();

    MetaId getSelectedRecipeId();

    void setSelectedRecipeId(MetaId metaId);

    void onMealClick(RecipeInputBean recipeBean);

    void goToCategory(MealPlannerCategory categoryEnum);

    void onSeeRecipeClick(RecipeInputBean recipeBean);

    void onMealSuggestionChanged(RecipeInputBean recipeBean);
}
