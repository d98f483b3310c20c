package com.draladex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.draladex.databinding.FragmentTransactionCategoryDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionMembersDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionPaymentMethodDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionUpcomingBindingImpl;
import com.draladex.databinding.GallerySwipeBindingImpl;
import com.draladex.databinding.GenericEditCategFragmentBindingImpl;
import com.draladex.databinding.GeocodedAddressPickBindingImpl;
import com.draladex.databinding.GeocodedAddressPickFragmentBindingImpl;
import com.draladex.databinding.HiddenCategoriesManagementFragmentBindingImpl;
import com.draladex.databinding.IcsReceiverBindingImpl;
import com.draladex.databinding.ImportIcsBottomsheetBindingImpl;
import com.draladex.databinding.InvitationEditDialogBindingImpl;
import com.draladex.databinding.InvitationEditIncludeBindingImpl;
import com.draladex.databinding.InvitationEditScreenBindingImpl;
import com.draladex.databinding.ItemBudgetBindingImpl;
import com.draladex.databinding.ItemBudgetCategoriesLimitBindingImpl;
import com.draladex.databinding.ItemBudgetFilterBindingImpl;
import com.draladex.databinding.ItemBudgetHeaderBindingImpl;
import com.draladex.databinding.ItemBudgetingviewCategoryLimitsBindingImpl;
import com.draladex.databinding.ItemCarouselRecipeBindingImpl;
import com.draladex.databinding.ItemCheckboxWithTextBindingImpl;
import com.draladex.databinding.ItemDashboardSmartcardBindingImpl;
import com.draladex.databinding.ItemDishCategoryFilterBindingImpl;
import com.draladex.databinding.ItemExploreAppsBindingImpl;
import com.draladex.databinding.ItemExploreSmartcardBindingImpl;
import com.draladex.databinding.ItemFeatureBindingImpl;
import com.draladex.databinding.ItemGenericChooserGridBindingImpl;
import com.draladex.databinding.ItemGenericChooserListBindingImpl;
import com.draladex.databinding.ItemGenericTextEmojiBindingImpl;
import com.draladex.databinding.ItemGridRecipeBindingImpl;
import com.draladex.databinding.ItemImageFullscreenBindingImpl;
import com.draladex.databinding.ItemImageRecipeBindingImpl;
import com.draladex.databinding.ItemMealboxlRecipeListBindingImpl;
import com.draladex.databinding.ItemMealplannerBindingImpl;
import com.draladex.databinding.ItemMealplannerDetailsBindingImpl;
import com.draladex.databinding.ItemMealplannerHeaderBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListGroupBindingImpl;
import com.draladex.databinding.ItemPremiumFaqBindingImpl;
import com.draladex.databinding.ItemPremiumFeatureBindingImpl;
import com.draladex.databinding.ItemRecipeAddIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeCarouselBindingImpl;
import com.draladex.databinding.ItemRecipeIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeInstructionBindingImpl;
import com.draladex.databinding.ItemSelectMealtypeBindingImpl;
import com.draladex.databinding.ItemSelectTasklistSortingTypeBindingImpl;
import com.draladex.databinding.ItemSubCalendarBindingImpl;
import com.draladex.databinding.ItemSubfeatureBindingImpl;
import com.draladex.databinding.ItemTaskcategSelectorBindingImpl;
import com.draladex.databinding.ItemTimetableBindingImpl;

/**
 * This part of the mapper covers layout ids 151 to 200 in internalGetViewDataBinding3. Each id is
 * tied to exactly one tag string and one binding class, so renumbering an id means moving its tag,
 * class and message together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /*
   * Maps a layout id and its view tag to the matching generated binding class
   * for layouts 151 through 200, returning null for any other id.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next. A new case must
    // end the same way. Otherwise a wrong tag would drop into the next case's check and throw with
    // the wrong layout name in the message.
    switch(internalId) {
          case 151: {
            // The literal is the receiver of equals, so a null tag compares false and ends in the
            // IllegalArgumentException below rather than a NullPointerException; the message then
            // reads "Received: null". Matching is exact:
            // "layout/fragment_transaction_category_details_1", or the same text in different
            // letter case, is rejected.
            if ("layout/fragment_transaction_category_details_0".equals(tag)) {
              return new FragmentTransactionCategoryDetailsBindingImpl(component, view);
            }
            // A known id with a tag that does not match is an error. An unknown id is not; it
            // yields null at the end of the method. The message names the layout without the
            // "layout/" prefix and "_0" suffix, while the check needs both.
            throw new IllegalArgumentException("The tag for fragment_transaction_category_details is invalid. Received: " + tag);
          }
          case 152: {
            if ("layout/fragment_transaction_members_details_0".equals(tag)) {
              return new FragmentTransactionMembersDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_members_details is invalid. Received: " + tag);
          }
          case 153: {
            if ("layout/fragment_transaction_payment_method_details_0".equals(tag)) {
              return new FragmentTransactionPaymentMethodDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_payment_method_details is invalid. Received: " + tag);
          }
          case 154: {
            if ("layout/fragment_transaction_upcoming_0".equals(tag)) {
              return new FragmentTransactionUpcomingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_upcoming is invalid. Received: " + tag);
          }
          case 155: {
            if ("layout/gallery_swipe_0".equals(tag)) {
              return new GallerySwipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for gallery_swipe is invalid. Received: " + tag);
          }
          case 156: {
            if ("layout/generic_edit_categ_fragment_0".equals(tag)) {
              return new GenericEditCategFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for generic_edit_categ_fragment is invalid. Received: " + tag);
          }
          case 157: {
            // Exact comparison keeps this case apart from 158.
            // "layout/geocoded_address_pick_fragment_0" begins with this layout's name but is not
            // equal to its tag, so only case 158 accepts it.
            if ("layout/geocoded_address_pick_0".equals(tag)) {
              return new GeocodedAddressPickBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for geocoded_address_pick is invalid. Received: " + tag);
          }
          case 158: {
            if ("layout/geocoded_address_pick_fragment_0".equals(tag)) {
              return new GeocodedAddressPickFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for geocoded_address_pick_fragment is invalid. Received: " + tag);
          }
          case 159: {
            if ("layout/hidden_categories_management_fragment_0".equals(tag)) {
              return new HiddenCategoriesManagementFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for hidden_categories_management_fragment is invalid. Received: " + tag);
          }
          case 160: {
            if ("layout/ics_receiver_0".equals(tag)) {
              return new IcsReceiverBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for ics_receiver is invalid. Received: " + tag);
          }
          case 161: {
            if ("layout/import_ics_bottomsheet_0".equals(tag)) {
              return new ImportIcsBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for import_ics_bottomsheet is invalid. Received: " + tag);
          }
          case 162: {
            // The dialog (162), include (163) and screen (164) layouts share the invitation_edit
            // prefix but are separate layouts, each with its own binding class; their ids cannot
            // be swapped.
            if ("layout/invitation_edit_dialog_0".equals(tag)) {
              return new InvitationEditDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_dialog is invalid. Received: " + tag);
          }
          case 163: {
            if ("layout/invitation_edit_include_0".equals(tag)) {
              return new InvitationEditIncludeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_include is invalid. Received: " + tag);
          }
          case 164: {
            if ("layout/invitation_edit_screen_0".equals(tag)) {
              return new InvitationEditScreenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_screen is invalid. Received: " + tag);
          }
          case 165: {
            // "item_budget" is a prefix of the layout names at 166, 167 and 168. Because equals is
            // exact, a tag from any of those never matches here and each tag still maps to a
            // single id.
            if ("layout/item_budget_0".equals(tag)) {
              return new ItemBudgetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget is invalid. Received: " + tag);
          }
          case 166: {
            if ("layout/item_budget_categories_limit_0".equals(tag)) {
              return new ItemBudgetCategoriesLimitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_categories_limit is invalid. Received: " + tag);
          }
          case 167: {
            if ("layout/item_budget_filter_0".equals(tag)) {
              return new ItemBudgetFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_filter is invalid. Received: " + tag);
          }
          case 168: {
            if ("layout/item_budget_header_0".equals(tag)) {
              return new ItemBudgetHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_header is invalid. Received: " + tag);
          }
          case 169: {
            if ("layout/item_budgetingview_category_limits_0".equals(tag)) {
              return new ItemBudgetingviewCategoryLimitsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budgetingview_category_limits is invalid. Received: " + tag);
          }
          case 170: {
            // item_carousel_recipe here and item_recipe_carousel at 192 are different layouts with
            // the words swapped. Moving either tag and class pair to the other id would build the
            // wrong binding for the view.
            if ("layout/item_carousel_recipe_0".equals(tag)) {
              return new ItemCarouselRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carousel_recipe is invalid. Received: " + tag);
          }
          case 171: {
            if ("layout/item_checkbox_with_text_0".equals(tag)) {
              return new ItemCheckboxWithTextBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_checkbox_with_text is invalid. Received: " + tag);
          }
          case 172: {
            if ("layout/item_dashboard_smartcard_0".equals(tag)) {
              return new ItemDashboardSmartcardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dashboard_smartcard is invalid. Received: " + tag);
          }
          case 173: {
            if ("layout/item_dish_category_filter_0".equals(tag)) {
              return new ItemDishCategoryFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dish_category_filter is invalid. Received: " + tag);
          }
          case 174: {
            if ("layout/item_explore_apps_0".equals(tag)) {
              return new ItemExploreAppsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_explore_apps is invalid. Received: " + tag);
          }
          case 175: {
            if ("layout/item_explore_smartcard_0".equals(tag)) {
              return new ItemExploreSmartcardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_explore_smartcard is invalid. Received: " + tag);
          }
          case 176: {
            if ("layout/item_feature_0".equals(tag)) {
              return new ItemFeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
          }
          case 177: {
            if ("layout/item_generic_chooser_grid_0".equals(tag)) {
              return new ItemGenericChooserGridBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_chooser_grid is invalid. Received: " + tag);
          }
          case 178: {
            if ("layout/item_generic_chooser_list_0".equals(tag)) {
              return new ItemGenericChooserListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_chooser_list is invalid. Received: " + tag);
          }
          case 179: {
            if ("layout/item_generic_text_emoji_0".equals(tag)) {
              return new ItemGenericTextEmojiBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_text_emoji is invalid. Received: " + tag);
          }
          case 180: {
            if ("layout/item_grid_recipe_0".equals(tag)) {
              return new ItemGridRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_grid_recipe is invalid. Received: " + tag);
          }
          case 181: {
            if ("layout/item_image_fullscreen_0".equals(tag)) {
              return new ItemImageFullscreenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_fullscreen is invalid. Received: " + tag);
          }
          case 182: {
            if ("layout/item_image_recipe_0".equals(tag)) {
              return new ItemImageRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_recipe is invalid. Received: " + tag);
          }
          case 183: {
            // "mealboxl" has to stay spelled exactly as the view's tag carries it. Changing the
            // spelling in this string alone would make every view with this layout throw here.
            if ("layout/item_mealboxl_recipe_list_0".equals(tag)) {
              return new ItemMealboxlRecipeListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealboxl_recipe_list is invalid. Received: " + tag);
          }
          case 184: {
            if ("layout/item_mealplanner_0".equals(tag)) {
              return new ItemMealplannerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner is invalid. Received: " + tag);
          }
          case 185: {
            if ("layout/item_mealplanner_details_0".equals(tag)) {
              return new ItemMealplannerDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner_details is invalid. Received: " + tag);
          }
          case 186: {
            if ("layout/item_mealplanner_header_0".equals(tag)) {
              return new ItemMealplannerHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner_header is invalid. Received: " + tag);
          }
          case 187: {
            // Case 188's tag extends this one with "_group". Each id accepts only its own full
            // tag, so a group view reaching id 187 throws instead of getting this binding.
            if ("layout/item_mp_add_to_shopping_list_0".equals(tag)) {
              return new ItemMpAddToShoppingListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list is invalid. Received: " + tag);
          }
          case 188: {
            if ("layout/item_mp_add_to_shopping_list_group_0".equals(tag)) {
              return new ItemMpAddToShoppingListGroupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list_group is invalid. Received: " + tag);
          }
          case 189: {
            if ("layout/item_premium_faq_0".equals(tag)) {
              return new ItemPremiumFaqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_premium_faq is invalid. Received: " + tag);
          }
          case 190: {
            if ("layout/item_premium_feature_0".equals(tag)) {
              return new ItemPremiumFeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_premium_feature is invalid. Received: " + tag);
          }
          case 191: {
            if ("layout/item_recipe_add_ingredient_0".equals(tag)) {
              return new ItemRecipeAddIngredientBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_add_ingredient is invalid. Received: " + tag);
          }
          case 192: {
            if ("layout/item_recipe_carousel_0".equals(tag)) {
              return new ItemRecipeCarouselBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_carousel is invalid. Received: " + tag);
          }
          case 193: {
            if ("layout/item_recipe_ingredient_0".equals(tag)) {
              return new ItemRecipeIngredientBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_ingredient is invalid. Received: " + tag);
          }
          case 194: {
            if ("layout/item_recipe_instruction_0".equals(tag)) {
              return new ItemRecipeInstructionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_instruction is invalid. Received: " + tag);
          }
          case 195: {
            if ("layout/item_select_mealtype_0".equals(tag)) {
              return new ItemSelectMealtypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_select_mealtype is invalid. Received: " + tag);
          }
          case 196: {
            if ("layout/item_select_tasklist_sorting_type_0".equals(tag)) {
              return new ItemSelectTasklistSortingTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_select_tasklist_sorting_type is invalid. Received: " + tag);
          }
          case 197: {
            if ("layout/item_sub_calendar_0".equals(tag)) {
              return new ItemSubCalendarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sub_calendar is invalid. Received: " + tag);
          }
          case 198: {
            if ("layout/item_subfeature_0".equals(tag)) {
              return new ItemSubfeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_subfeature is invalid. Received: " + tag);
          }
          case 199: {
            if ("layout/item_taskcateg_selector_0".equals(tag)) {
              return new ItemTaskcategSelectorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_taskcateg_selector is invalid. Received: " + tag);
          }
          // The range ends at 200. An id just past it, such as 201, matches no case and returns
          // null rather than throwing.
          case 200: {
            if ("layout/item_timetable_0".equals(tag)) {
              return new ItemTimetableBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable is invalid. Received: " + tag);
          }
    }
    // Reached only for ids outside 151 to 200, including zero and negative values. Null here means
    // "not handled in this range". That differs from the exception thrown for a handled id whose
    // tag is wrong, so the two outcomes must not be merged.
    return null;
  }

}
