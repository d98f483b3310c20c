package com.draladex;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

/**
 * Holds the table that turns a numeric binding property id back into its name. SparseArray.get
 * returns null for any id outside 0 to 160, so callers must handle a missing name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Binding resource ids mapped to their property names
    private static class InnerBrLookup {
        /**
         * The capacity of 161 covers ids 0 through 160 exactly, so filling the table never regrows
         * the backing arrays. An id of 161 or higher would still be stored but would force a
         * reallocation.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(161);

        static {
            // Id 0 is the data binding library's "_all" entry, which means every property changed.
            // Real property names start at id 1.
            sKeys.put(0, "_all");
            // From here the ids are contiguous and follow the names in case-sensitive character
            // order, so uppercase letters sort before lowercase ones. Putting keys in ascending
            // order lets each put append to SparseArray's sorted key array instead of shifting
            // existing entries. A new name inserted mid-list would renumber everything after it.
            sKeys.put(1, "absoluteBalance");
            sKeys.put(2, "accentColor");
            sKeys.put(3, "activated");
            sKeys.put(4, "adapter");
            sKeys.put(5, "addToMealPlanIsPremiumFeature");
            sKeys.put(6, "app");
            sKeys.put(7, "balance");
            sKeys.put(8, "bean");
            sKeys.put(9, "blockingPopup");
            sKeys.put(10, "budget");
            sKeys.put(11, "budgetBean");
            sKeys.put(12, "budgetViewModel");
            sKeys.put(13, "calendar");
            sKeys.put(14, "calendarURL");
            sKeys.put(15, "canMarkAsPaid");
            sKeys.put(16, "card");
            sKeys.put(17, "categ");
            sKeys.put(18, "category");
            sKeys.put(19, "categoryLimits");
            sKeys.put(20, "column");
            sKeys.put(21, "columnName");
            sKeys.put(22, "columnTime");
            sKeys.put(23, "controller");
            sKeys.put(24, "cookTime");
            sKeys.put(25, "currencyCode");
            sKeys.put(26, "currentUserId");
            sKeys.put(27, "dateEnd");
            sKeys.put(28, "dateStart");
            sKeys.put(29, "daysToGo");
            sKeys.put(30, "description");
            sKeys.put(31, "dish");
            sKeys.put(32, "dishName");
            sKeys.put(33, "displayName");
            sKeys.put(34, "dotIfZero");
            sKeys.put(35, "duration");
            sKeys.put(36, "editable");
            sKeys.put(37, "emoji");
            sKeys.put(38, "emojiFlag");
            // "iCalUrl" sorts here because uppercase 'C' comes before the 'd' of "identifier".
            sKeys.put(39, "emojichanged");
            sKeys.put(40, "emptyScreen");
            sKeys.put(41, "eventDescription");
            sKeys.put(42, "eventName");
            sKeys.put(43, "expensesToDate");
            sKeys.put(44, "explanationWeeks");
            sKeys.put(45, "family");
            sKeys.put(46, "faq");
            sKeys.put(47, "feature");
            sKeys.put(48, "forceAddToMealPlanner");
            sKeys.put(49, "forceHideAddToMealPlanner");
            sKeys.put(50, "forceHideDishName");
            sKeys.put(51, "genericitem");
            sKeys.put(52, "hasHiddenOnes");
            sKeys.put(53, "headerTextColor");
            sKeys.put(54, "height");
            sKeys.put(55, "iCalUrl");
            sKeys.put(56, "identifier");
            sKeys.put(57, "ingredient");
            sKeys.put(58, "invitation");
            sKeys.put(59, "isBigCard");
            sKeys.put(60, "isButtonFlat");
            sKeys.put(61, "isConnectionError");
            sKeys.put(62, "isCreate");
            sKeys.put(63, "isEditable");
            sKeys.put(64, "isEmpty");
            sKeys.put(65, "isExternal");
            sKeys.put(66, "isFullScreen");
            sKeys.put(67, "isFuturePeriod");
            sKeys.put(68, "isGoogle");
            sKeys.put(69, "isHidden");
            sKeys.put(70, "isHideable");
            sKeys.put(71, "isLoadingPutByUrl");
            sKeys.put(72, "isLottieAnimation");
            sKeys.put(73, "isNew");
            sKeys.put(74, "isNotToday");
            // This key is distinct from "isSelected" at id 87 because names are matched
            // case-sensitively. It sorts after all the capitalised "is" names under character
            // order.
            sKeys.put(75, "isOnHold");
            sKeys.put(76, "isOneTime");
            sKeys.put(77, "isOnetimeTimetable");
            sKeys.put(78, "isOpened");
            sKeys.put(79, "isOtherFamilyCalendar");
            sKeys.put(80, "isPaid");
            sKeys.put(81, "isPastPeriod");
            sKeys.put(82, "isPending");
            sKeys.put(83, "isPremium");
            sKeys.put(84, "isRadio");
            sKeys.put(85, "isRecipe");
            sKeys.put(86, "isSaved");
            sKeys.put(87, "isSelected");
            sKeys.put(88, "isSharedUnsaved");
            sKeys.put(89, "isTileActive");
            sKeys.put(90, "isselected");
            sKeys.put(91, "item");
            sKeys.put(92, "item1");
            sKeys.put(93, "item2");
            sKeys.put(94, "item3");
            sKeys.put(95, "limit");
            sKeys.put(96, "limitCategoriesActive");
            sKeys.put(97, "mealtype");
            sKeys.put(98, "mediasize");
            sKeys.put(99, "member");
            sKeys.put(100, "model");
            sKeys.put(101, "nbButtons");
            sKeys.put(102, "nbWeek");
            sKeys.put(103, "newInvitation");
            sKeys.put(104, "obj");
            sKeys.put(105, "paid");
            sKeys.put(106, "payMember");
            sKeys.put(107, "paymentMethod");
            sKeys.put(108, "perDay");
            sKeys.put(109, "percent");
            sKeys.put(110, "period");
            sKeys.put(111, "position");
            sKeys.put(112, "prepTime");
            sKeys.put(113, "profile");
            sKeys.put(114, "recipe");
            sKeys.put(115, "recipeIngredient");
            sKeys.put(116, "recipeInstruction");
            sKeys.put(117, "recipeUrl");
            sKeys.put(118, "recurrency");
            sKeys.put(119, "reverse");
            sKeys.put(120, "saved");
            sKeys.put(121, "selected");
            sKeys.put(122, "selectedDay");
            sKeys.put(123, "selectedEmoji");
            sKeys.put(124, "selectedHour");
            sKeys.put(125, "selectedPage");
            sKeys.put(126, "selectedRecurrence");
            sKeys.put(127, "selectedTab");
            sKeys.put(128, "settingColumn");
            sKeys.put(129, "settings");
            sKeys.put(130, "showEmptyLimit");
            sKeys.put(131, "showMinus");
            sKeys.put(132, "showPrevious");
            sKeys.put(133, "showSeeRecipeButton");
            sKeys.put(134, "showUpcoming");
            sKeys.put(135, "showViewButton");
            sKeys.put(136, "sorting");
            sKeys.put(137, "subfeature");
            sKeys.put(138, "subtitle");
            sKeys.put(139, "task");
            sKeys.put(140, "taskCateg");
            sKeys.put(141, "taskCategory");
            sKeys.put(142, "text");
            sKeys.put(143, "textCategLimit");
            sKeys.put(144, "textDate");
            sKeys.put(145, "textTime");
            sKeys.put(146, "timetable");
            sKeys.put(147, "title");
            sKeys.put(148, "totalExpenses");
            sKeys.put(149, "totalLimit");
            sKeys.put(150, "transaction");
            sKeys.put(151, "type");
            sKeys.put(152, "upcomingExpenses");
            sKeys.put(153, "url");
            sKeys.put(154, "wallBinding");
            sKeys.put(155, "weekNumber1");
            sKeys.put(156, "weekNumber2");
            sKeys.put(157, "weekNumber3");
            sKeys.put(158, "weekNumber4");
            sKeys.put(159, "weekNumber5");
            sKeys.put(160, "weekNumber6");
        }
    }

}
