package com.draladex.app.mealplanner;

import com.draladex.app.mealplanner.model.DateItem;
import com.draladex.app.mealplanner.model.Meal;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of {@link MealPlannerFragment} (a week page): gives the loaded data of the planner and
 * receives the taps of the week list.
 */
public interface MealplannerActions {

    /** Expands or collapses the app bar of the host (while a meal is dragged to the list's edge). */
    void expandCollapseBar(boolean expand, boolean animate);

    /** Settings of the planner (meal types shown, their order), null until loaded. */
    MealSettingsBean getMealsSettings();

    /**
     * Items of the week list between two dates, both "yyyy-MM-dd" and included: days
     * ({@link DateItem}) each followed by its meals ({@link Meal}).
     */
    ArrayList<Object> getMealsBetween(String startDate, String endDate);

    /** Dishes loaded for the family, null until loaded. */
    List<DishBean> getDishes();

    /** Admin right of the logged member in the current family. */
    FamilyAdminRightEnum getAdminRights();

    /** A meal of the list was tapped. */
    void onMealClick(Meal meal);

    /** A day of the list was tapped (to add a meal on that day). */
    void onDateClick(DateItem date);

    /** {@link androidx.recyclerview.widget.ItemTouchHelper} drag directions allowed, 0 for none. */
    int getDragFlags();
}
