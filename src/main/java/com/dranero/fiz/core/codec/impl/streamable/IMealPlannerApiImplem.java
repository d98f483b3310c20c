/*
 * Turns each meal planner API call into an entry in a streamable request instead of running it.
 * Every method opens a named call on the shared request, writes its arguments as named properties
 * through the engine, then closes the call. The constructor supplies the engine and request, and
 * all methods share them, so successive calls on one instance are appended to the same request in
 * call order. Required arguments are checked for null just before they are written, optional ones
 * are skipped when null, and both IOException and FizApiCodecException leave every method as
 * FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.DishRangeBean;
import com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters;
import com.dranero.fiz.api.mealplanner.IMealPlannerApi;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealPlannerSharedBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean;
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;

/**
 * Encodes each call and its parameters into the streamable request; the returned values are placeholders.
 */
class IMealPlannerApiImplem implements IMealPlannerApi{

	/**
	 * Passed to every addCall; the only constructor sets it to false, so no call in this class is
	 * registered in futured mode.
	 */
	private final boolean futuredMode;

	private final String apiname= "mp";

	/**
	 * Encoder that writes each argument value into the current call's delegate, guided by the
	 * GenerifiedClass description passed with it.
	 */
	private AbstractStreamableGeneratedEngine engine;

	/**
	 * Collects the calls. addCall opens a call and returns the delegate to write through, and
	 * endCall closes it. Its codec configuration is handed to the debug wrapper on each call.
	 */
	private StreamableRequest<?, ?, ?> request;

	/**
	 * Package-private; the caller supplies the engine and the request that all calls are appended
	 * to, and neither is checked for null here.
	 */
	IMealPlannerApiImplem(final AbstractStreamableGeneratedEngine engine, final StreamableRequest<?, ?, ?> request){
		futuredMode = false ;
		this.engine = engine;
		this.request = request;
	}

	/**
	 * Records call "mpclear" with two required strings, from then to; a null from throws before to
	 * is looked at.
	 */
	@Override
	public boolean clear(String from, String to) {
		try {
			// The call must be opened first, because the returned delegate is the stream every
			// property below is written into and it must be handed back to endCall.
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpclear", futuredMode);
			// Runs before any property is written, so the debug helper receives the delegate while
			// the call is still empty.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			// This check runs after addCall, so a null here leaves the call opened without
			// reaching endCall. The FizApiCodecException is caught below and rethrown as
			// FizRuntimeException.
			if (from == null) {
				throw new FizApiCodecException("property from is null");
			}

			// Each value is framed by startObjectProperty and endObjectProperty. The key string,
			// not the Java parameter name, is what goes into the stream, so renaming the parameter
			// must not change it.
			callCmd.startObjectProperty("from");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			// Every property framed by a key in this class is written with false, false and -1.
			// Only bean arguments written without a key pass true as the fifth argument.
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, from, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (to == null) {
				throw new FizApiCodecException("property to is null");
			}

			callCmd.startObjectProperty("to");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, to, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			// endCall receives the same delegate that addCall returned; it is reached only when
			// every required argument was non-null and no write failed.
			request.endCall(callCmd);
			return false;
		} catch (IOException e) {
			// Both catches wrap into the unchecked FizRuntimeException, so the checked IOException
			// and the codec error from the null checks reach the caller the same way.
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcopy" with three required strings in the order from, to, targetFrom, plus an
	 * optional clientOpId. For example, copy("a","b",null,"x") writes from and to, then fails on
	 * targetFrom, so clientOpId is never reached.
	 */
	@Override
	public List<DishBean> copy(String from, String to, String targetFrom,
			String clientOpId) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcopy", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (from == null) {
				throw new FizApiCodecException("property from is null");
			}

			callCmd.startObjectProperty("from");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, from, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (to == null) {
				throw new FizApiCodecException("property to is null");
			}

			callCmd.startObjectProperty("to");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, to, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (targetFrom == null) {
				throw new FizApiCodecException("property targetFrom is null");
			}

			callCmd.startObjectProperty("targetFrom");
			final GenerifiedClass localGc3 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, targetFrom, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			// For the optional clientOpId, a null writes no key at all rather than an explicit
			// null value, so the call looks as if the parameter did not exist.
			if (clientOpId != null) {
				callCmd.startObjectProperty("clientOpId");
				final GenerifiedClass localGc4 = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc4, clientOpId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpnclist" with a single optional token; with a null token the call is still opened
	 * and closed, just with no properties.
	 */
	@Override
	public DishRangeBean notConnectedList(String tokenValue) throws FizInvalidTokenException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpnclist", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (tokenValue != null) {
				// The key is lowercase "tokenvalue", not the parameter's spelling;
				// notConnectedShared and notConnectedRecipe write the token under the same key.
				callCmd.startObjectProperty("tokenvalue");
				final GenerifiedClass localGc = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, tokenValue, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mplistinterval" with two required strings. It writes the same keys as clear and
	 * getsharedlink, so only the call name tells them apart.
	 */
	@Override
	public DishRangeBean listInterval(String from, String to) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mplistinterval", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (from == null) {
				throw new FizApiCodecException("property from is null");
			}

			callCmd.startObjectProperty("from");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, from, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (to == null) {
				throw new FizApiCodecException("property to is null");
			}

			callCmd.startObjectProperty("to");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, to, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mprecipeputbyurl". The url is required, while recipeCategories and recipeCategoryId
	 * are each written only when non-null, so any of the four combinations of the two optional
	 * keys can appear.
	 */
	@Override
	public RecipePuByUrlResultBean recipePutbyurl(String url,
			RecipeSystemCategoryEnum recipeCategories, MetaId recipeCategoryId) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mprecipeputbyurl", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (url == null) {
				throw new FizApiCodecException("property url is null");
			}

			callCmd.startObjectProperty("url");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, url, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (recipeCategories != null) {
				callCmd.startObjectProperty("recipeCategories");
				// The type handed to the engine is the declared parameter type. Each property
				// builds its own GenerifiedClass rather than reusing one from an earlier property.
				final GenerifiedClass localGc2 = GenerifiedClass.get(RecipeSystemCategoryEnum.class);
				engine.<RecipeSystemCategoryEnum, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, recipeCategories, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			if (recipeCategoryId != null) {
				callCmd.startObjectProperty("recipeCategoryId");
				final GenerifiedClass localGc3 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, recipeCategoryId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcategorylist" with no arguments: addCall, the debug wrap and endCall run back to
	 * back, so the call carries only its name.
	 */
	@Override
	public List<? extends CategoryBean> listCategory() {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcategorylist", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Same shape as listCategory, for "mpsettingsget": a call with a name and no properties.
	 */
	@Override
	public MealSettingsBean settingsGet() {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpsettingsget", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Unlike notConnectedList, the token here is required: a null tokenValue throws, and the
	 * message names "tokenvalue", matching the key written below.
	 */
	@Override
	public MealPlannerSharedBean notConnectedShared(String tokenValue) throws FizInvalidTokenException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpncshared", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (tokenValue == null) {
				throw new FizApiCodecException("property tokenvalue is null");
			}

			callCmd.startObjectProperty("tokenvalue");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, tokenValue, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpgenerateIA" with one required bean argument that is written without a surrounding
	 * key.
	 */
	@Override
	public RecipeInputBean generateIARecipe(IAGenerateRecipeParameters input) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpgenerateIA", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (input == null) {
				throw new FizApiCodecException("property input is null");
			}

			// No startObjectProperty wraps this value; it goes straight into the call delegate
			// with the fifth flag true. putCategory and mealPut, the other places a bean is
			// written this way, do the same.
			final GenerifiedClass localGc = GenerifiedClass.get(IAGenerateRecipeParameters.class);
			engine.<IAGenerateRecipeParameters, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, input, callCmd, false,true, -1);

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpsettingsset" with the settings bean under the key "settings". Unlike
	 * generateIARecipe, the bean is framed by a named property and passed with the fifth flag
	 * false.
	 */
	@Override
	public MealSettingsBean settingsSet(MealSettingsBean settings) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpsettingsset", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (settings == null) {
				throw new FizApiCodecException("property settings is null");
			}

			callCmd.startObjectProperty("settings");
			final GenerifiedClass localGc = GenerifiedClass.get(MealSettingsBean.class);
			engine.<MealSettingsBean, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, settings, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mprecipeputbyid" with a required id and two optional values, written in parameter
	 * order.
	 */
	@Override
	public RecipeBean recipePutbyid(MetaId id,
			RecipeSystemCategoryEnum recipeCategories, MetaId categoryId) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mprecipeputbyid", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (id == null) {
				throw new FizApiCodecException("property id is null");
			}

			callCmd.startObjectProperty("id");
			final GenerifiedClass localGc = GenerifiedClass.get(MetaId.class);
			engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, id, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (recipeCategories != null) {
				callCmd.startObjectProperty("recipeCategories");
				final GenerifiedClass localGc2 = GenerifiedClass.get(RecipeSystemCategoryEnum.class);
				engine.<RecipeSystemCategoryEnum, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, recipeCategories, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			if (categoryId != null) {
				// The categoryId parameter is written under "recipeCategoryId", the same key
				// recipePutbyurl uses for its third argument.
				callCmd.startObjectProperty("recipeCategoryId");
				final GenerifiedClass localGc3 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, categoryId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mprecipeput" with the required recipe bean under "recipe" and, when non-null, the
	 * files array under the key "picture".
	 */
	@Override
	public RecipeBean recipePut(RecipeInputBean recipe, FizFile[] files) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mprecipeput", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (recipe == null) {
				throw new FizApiCodecException("property recipe is null");
			}

			callCmd.startObjectProperty("recipe");
			final GenerifiedClass localGc = GenerifiedClass.get(RecipeInputBean.class);
			engine.<RecipeInputBean, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, recipe, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (files != null) {
				callCmd.startObjectProperty("picture");
				// The array class FizFile[].class is given directly. Only null is tested, so an
				// empty array is still written under "picture".
				final GenerifiedClass localGc2 = GenerifiedClass.get(FizFile[].class);
				engine.<FizFile[], AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, files, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpadditemtolist" with a required list of ingredients and an optional listId.
	 */
	@Override
	public boolean addtolist(List ingredients, MetaId listId) throws FizLimitReachedException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpadditemtolist", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (ingredients == null) {
				throw new FizApiCodecException("property ingredients is null");
			}

			callCmd.startObjectProperty("ingredients");
			// The raw List parameter carries no element type, so it is spelled out as a List whose
			// type variable E is bound to ShoppingIngredientInputBean. This gives the engine the
			// element type that the raw List does not carry.
			final GenerifiedClass localGc = GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(ShoppingIngredientInputBean.class,"E",null,null)});
			// An empty list passes the null check and is encoded as is. Because the list is raw,
			// the element types are not checked here.
			engine.<List, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, ingredients, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (listId != null) {
				callCmd.startObjectProperty("listId");
				final GenerifiedClass localGc2 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, listId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return false;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcreate": names, date and type are required and written in that order, and
	 * clientOpId is optional. The list of names goes under the singular key "name".
	 */
	@Override
	public List<DishBean> create(List names, String date, MealTypeEnum type,
			String clientOpId) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcreate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (names == null) {
				throw new FizApiCodecException("property name is null");
			}

			callCmd.startObjectProperty("name");
			// Here E is bound to String, so the value is described as a List of String; addtolist
			// binds E to ShoppingIngredientInputBean instead.
			final GenerifiedClass localGc = GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class,"E",null,null)});
			engine.<List, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, names, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			// date is a plain String; no format is checked here, and any non-null text is written.
			if (date == null) {
				throw new FizApiCodecException("property date is null");
			}

			callCmd.startObjectProperty("date");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, date, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			// For create(List.of("soup"), "d", null, "op"), the name and date properties are
			// already in the call when this throws, and clientOpId is never written.
			if (type == null) {
				throw new FizApiCodecException("property type is null");
			}

			callCmd.startObjectProperty("type");
			final GenerifiedClass localGc3 = GenerifiedClass.get(MealTypeEnum.class);
			engine.<MealTypeEnum, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, type, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (clientOpId != null) {
				callCmd.startObjectProperty("clientOpId");
				final GenerifiedClass localGc4 = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc4, clientOpId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpsharedlink" with the same required from and to pair as clear and listInterval.
	 */
	@Override
	public TokenUrlBean getsharedlink(String from, String to) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpsharedlink", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (from == null) {
				throw new FizApiCodecException("property from is null");
			}

			callCmd.startObjectProperty("from");
			final GenerifiedClass localGc = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, from, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (to == null) {
				throw new FizApiCodecException("property to is null");
			}

			callCmd.startObjectProperty("to");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, to, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpncrecipe"; both the token and recipeMetaId are optional, so with both null the
	 * call has only its name.
	 */
	@Override
	public RecipeBean notConnectedRecipe(String tokenValue, MetaId recipeMetaId) throws FizInvalidTokenException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpncrecipe", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (tokenValue != null) {
				callCmd.startObjectProperty("tokenvalue");
				final GenerifiedClass localGc = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, tokenValue, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			if (recipeMetaId != null) {
				callCmd.startObjectProperty("recipeMetaId");
				// recipeMetaId is checked independently of the token, so either one can be sent
				// without the other.
				final GenerifiedClass localGc2 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, recipeMetaId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mprecipelink" with one required MetaId under the key "metaId".
	 */
	@Override
	public TokenUrlBean getrecipelink(MetaId metaId) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mprecipelink", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (metaId == null) {
				throw new FizApiCodecException("property metaId is null");
			}

			callCmd.startObjectProperty("metaId");
			final GenerifiedClass localGc = GenerifiedClass.get(MetaId.class);
			engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, metaId, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Same layout as addtolist, but under "mpadditemtolist2" and with elements described as
	 * ShoppingIngredientInputBean2.
	 */
	@Override
	public boolean addtolist2(List ingredients, MetaId listId) throws FizLimitReachedException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpadditemtolist2", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (ingredients == null) {
				throw new FizApiCodecException("property ingredients is null");
			}

			callCmd.startObjectProperty("ingredients");
			// Only the element class differs from addtolist; the key "ingredients" and the
			// required check are the same.
			final GenerifiedClass localGc = GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(ShoppingIngredientInputBean2.class,"E",null,null)});
			engine.<List, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, ingredients, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (listId != null) {
				callCmd.startObjectProperty("listId");
				final GenerifiedClass localGc2 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, listId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return false;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcategoryput": the required categoryInput bean goes in without a key, then an
	 * optional prevId under "prevId".
	 */
	@Override
	public CategoryBean putCategory(CategoryInputBean categoryInput, MetaId prevId) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcategoryput", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (categoryInput == null) {
				throw new FizApiCodecException("property input is null");
			}

			// The bean is written first and without a key; prevId, if present, is written after it
			// into the same call delegate.
			final GenerifiedClass localGc = GenerifiedClass.get(CategoryInputBean.class);
			engine.<CategoryInputBean, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, categoryInput, callCmd, false,true, -1);

			if (prevId != null) {
				callCmd.startObjectProperty("prevId");
				final GenerifiedClass localGc2 = GenerifiedClass.get(MetaId.class);
				engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, prevId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpmove": a required list of MetaId values under the key "metaId", then required
	 * date and type and an optional clientOpId, in the same order as create.
	 */
	@Override
	public List<DishBean> move(List metaIds, String date, MealTypeEnum type,
			String clientOpId) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpmove", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (metaIds == null) {
				throw new FizApiCodecException("property metaId is null");
			}

			callCmd.startObjectProperty("metaId");
			// E is bound to MetaId, so each element is described as a MetaId; quantityParse uses
			// the same description for its list.
			final GenerifiedClass localGc = GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class,"E",null,null)});
			engine.<List, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, metaIds, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (date == null) {
				throw new FizApiCodecException("property date is null");
			}

			callCmd.startObjectProperty("date");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, date, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (type == null) {
				throw new FizApiCodecException("property type is null");
			}

			callCmd.startObjectProperty("type");
			final GenerifiedClass localGc3 = GenerifiedClass.get(MealTypeEnum.class);
			engine.<MealTypeEnum, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, type, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (clientOpId != null) {
				callCmd.startObjectProperty("clientOpId");
				final GenerifiedClass localGc4 = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc4, clientOpId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcreateByRecipeId". It works like create, but with a single required MetaId under
	 * "recipeId" in place of the list of names.
	 */
	@Override
	public DishBean createByRecipeId(MetaId recipeId, String date,
			MealTypeEnum type, String clientOpId) throws FizMediaQuotaExceededException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcreateByRecipeId", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (recipeId == null) {
				throw new FizApiCodecException("property recipeId is null");
			}

			callCmd.startObjectProperty("recipeId");
			// recipeId is a single MetaId described by its own class, so no element binding is
			// needed here.
			final GenerifiedClass localGc = GenerifiedClass.get(MetaId.class);
			engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, recipeId, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (date == null) {
				throw new FizApiCodecException("property date is null");
			}

			callCmd.startObjectProperty("date");
			final GenerifiedClass localGc2 = GenerifiedClass.get(String.class);
			engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc2, date, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (type == null) {
				throw new FizApiCodecException("property type is null");
			}

			callCmd.startObjectProperty("type");
			final GenerifiedClass localGc3 = GenerifiedClass.get(MealTypeEnum.class);
			engine.<MealTypeEnum, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc3, type, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			if (clientOpId != null) {
				callCmd.startObjectProperty("clientOpId");
				final GenerifiedClass localGc4 = GenerifiedClass.get(String.class);
				engine.<String, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc4, clientOpId, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpquantityparse". The id list is optional here, so a null list gives a call with no
	 * properties, while an empty list is still written under "recipeids".
	 */
	@Override
	public List<? extends RecipeBean> quantityParse(List recipeIds) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpquantityparse", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (recipeIds != null) {
				callCmd.startObjectProperty("recipeids");
				final GenerifiedClass localGc = GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class,"E",null,null)});
				engine.<List, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, recipeIds, callCmd, false,false, -1);
				callCmd.endObjectProperty();

			}

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpmealput" with one required MealInputBean, written without a key like the argument
	 * of generateIARecipe.
	 */
	@Override
	public MealBean mealPut(MealInputBean meal) {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpmealput", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (meal == null) {
				throw new FizApiCodecException("property meal is null");
			}

			final GenerifiedClass localGc = GenerifiedClass.get(MealInputBean.class);
			engine.<MealInputBean, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, meal, callCmd, false,true, -1);

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcategorydelete" with a required MetaId array under "id"; an empty array passes
	 * the null check.
	 */
	@Override
	public boolean deleteCategory(MetaId[] ids) throws FizApiModelDoesNotExistException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcategorydelete", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (ids == null) {
				throw new FizApiCodecException("property id is null");
			}

			callCmd.startObjectProperty("id");
			// An array class needs no element binding, unlike the raw List arguments, because
			// MetaId[].class already carries its component type.
			final GenerifiedClass localGc = GenerifiedClass.get(MetaId[].class);
			engine.<MetaId[], AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, ids, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return false;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}

	/**
	 * Records "mpcategoryget" with a single required MetaId under "id", the same key
	 * deleteCategory uses for its array.
	 */
	@Override
	public CategoryBean getCategory(MetaId id) throws FizApiModelDoesNotExistException {
		try {
			final PathKeyTrackerStreamableCommandDelegate callCmd = request.addCall("mpcategoryget", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), callCmd);

			if (id == null) {
				throw new FizApiCodecException("property id is null");
			}

			callCmd.startObjectProperty("id");
			final GenerifiedClass localGc = GenerifiedClass.get(MetaId.class);
			engine.<MetaId, AbstractStreamableOutputCommandDelegate>encodeOneParam(localGc, id, callCmd, false,false, -1);
			callCmd.endObjectProperty();

			request.endCall(callCmd);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
}
