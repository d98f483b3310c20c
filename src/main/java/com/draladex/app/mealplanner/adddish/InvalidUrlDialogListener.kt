/*
 * Empty dialog listener attached to the invalid-URL error dialog; adds no behaviour.
 */
package com.draladex.app.mealplanner.adddish

import com.draladex.util.dialog.NewDialogUtil

class InvalidUrlDialogListener : NewDialogUtil.DialogListener
