/*
 * Handles the buttons of the recipe delete confirmation dialog; only the positive click does
 * anything. That click closes the dialog and sends a create-or-update request for the current
 * recipe with its metaId and name, with setIsRecipe(false). A callback sets an OK result carrying
 * the metaId under "delete", and RequestWithDialog shows progress and a success toast and finishes
 * the activity on success. Failures go to the global exception handler.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.content.Intent

import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.mealplanner.RecipeInputBean

import java.io.Serializable

class RecipeDeleteDialogListener
(private val dialog: NewDialogUtil,
 private val activity: RecipeActivity) : NewDialogUtil.DialogListener {

    override fun onDismiss() {
    }

    override fun onPositiveButtonClick() {
        dialog.dismiss()
        // The same request object receives the callback below and is then run by
        // RequestWithDialog, so the callback is attached before the request is started.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipeInputBean = RecipeInputBean()
        recipeInputBean.metaId = activity.recipe.metaId
        recipeInputBean.setIsRecipe(false)
        recipeInputBean.name = activity.recipe.name
        dataAccess.mealPlannerRecipeCreateOrUpdate(request, MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(activity.thiz).loggedAccountId, recipeInputBean, null)
        request.addCallback({ _ ->
            activity.runOnUiThread {
                val i = Intent()
                // The cast selects the Serializable overload of putExtra, and it throws if metaId
                // is not Serializable.
                i.putExtra("delete", activity.recipe.metaId as Serializable)
                activity.setResult(Activity.RESULT_OK, i)
            }
        }) { e -> GlobalExceptionHandler.get().handleException(activity.thiz, e, false) }
        // finishOnSuccess closes the activity after success, so the caller receives the result set
        // in the callback above.
        RequestWithDialog.getBuilder().finishOnSuccess(true).successResultCode(Activity.RESULT_OK)
                .messageSuccess(R.string.common_successToast)
                .messageOngoing(R.string.common_loading).build().doIt(activity.thiz, request)
    }

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
    }

}
