/*
 * Holds fixed integer length limits as public static final int constants, one per kind of text
 * value, named after the field or entity each applies to. Because they are compile-time constants,
 * the Java compiler copies their values into every class that reads them, so changing a value
 * needs those classes to be recompiled too.
 */
package com.dranero.fiz.api.common;

/**
 * Declares only static constants and no instance state.
 */
public class MaxLength {
	public static final int Identifier_Value = 190;
	public static final int Msisdn = 20;
	/**
	 * Device and ContactDevice both hold 250, and Category and CategoryName both hold 100, but
	 * each is a separate constant, so changing one leaves its twin as it is.
	 */
	public static final int Device = 250;
	public static final int WifiMAC = 45;
	public static final int WifiSSID = 45;
	public static final int AddressCountry = 45;
	public static final int AddressState = 45;
	public static final int AddressTown = 45;
	public static final int AddressZipCode = 45;
	public static final int AddressLine = 100;
	public static final int Address = 500;
	public static final int FirstName = 45;
	public static final int LastName = 45;
	public static final int DisplayName = 45;
	public static final int Family = 380;
	public static final int Wall = 5000;
	public static final int Message = 5000;
	public static final int ColorName = 45;
	public static final int CategoryName = 100;
	public static final int CalendarAssociationName = 500;
	public static final int BUDGET_NAME = 60;
	public static final int PlaceName = 200;
	public static final int PlaceText = 160;
	public static final int Event = 500;
	public static final int EventWhere = 500;
	public static final int EventDescription = 5000;
	public static final int Task = 5000;
	public static final int TaskListName = 200;
	public static final int TaskListDescription = 400;
	public static final int Category = 100;
	public static final int ContactFunction = 100;
	public static final int ContactDevice = 250;
	public static final int ContactNote = 5000;
	public static final int Function = 45;
	public static final int TimetableName = 45;
	public static final int Comment = 5000;
	public static final int Emoji = 20;
	public static final int CreditCancelReasonSurveyCustom = 300;
	public static final int RecipeName = 256;
	public static final int RecipeDescription = 1536;
	public static final int RecipeInstructions = 8192;
	public static final int RecipeUrl = 512;
	public static final int IngredientName = 128;
	public static final int IngredientComplementData = 450;
	public static final int MealNote = 5000;
	public static final int INDEXABLE_URL = 767;
	public static final int FOLDER_NAME = 200;
	public static final int FILE_NAME = 200;

}
