/*
 * Exposes the family's colors for the event color picker and its edit screen, together with
 * whether the logged-in user is a family admin. The init block builds the sorted color list, the
 * admin flag and an editable pair list on top of one shared cache request, and runs that request
 * only after every live source has been registered. The bottom-sheet flag is plain LiveData that
 * the UI toggles through showEventColorBottomSheet.
 */
package com.draladex.app.event.edit

import android.content.Context
import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.draladex.app.event.edit.colorselector.ColorItem
import com.draladex.DralaDexApplication
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.color.ColorBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ColorListViewModel : ViewModel() {
    private val _showEventColorBottomSheet = MutableLiveData(false)
    val showEventColorBottomSheet: LiveData<Boolean> = _showEventColorBottomSheet

    val colorList: Flow<List<ColorItem>>


    private val loggedAdminRightLiveData: LiveData<FamilyAdminRightEnum>
    val isAdmin: LiveData<Boolean>
    val colorListEdit: Flow<List<Pair<TextFieldState, ColorItem>>>


    init {
        // One request serves both the color list and the admin-right lookup, so both load in a
        // single doIt.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mDataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val colorListLiveData = mDataAccess.getColorList(
            request,
            CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope
        )
        // Sorts by sortingIndex and wraps each bean as an unselected ColorItem that carries its
        // current name.
        colorList = colorListLiveData.asLiveData().map { colorBeanList ->
            colorBeanList.sortedBy { it.sortingIndex }.map { ColorItem(it, false, it.name) }
        }.asFlow()

        loggedAdminRightLiveData = mDataAccess.getLoggedAdminRight(
            request,
            CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope
        ).asLiveData()

        isAdmin = loggedAdminRightLiveData.map {
            FamilyAdminRightEnum.isAdmin(it)
        }

        // Pairs each color with a text field state pre-filled with its display name, so a color
        // can be renamed in place.
        colorListEdit = colorList.map { list ->
            list.map { item ->
                Pair(TextFieldState(calculateColorName(
                    DralaDexApplication.getApplication(),
                    item
                )), item)
            }
        }

        request.doIt()
    }

    fun calculateColorName(ctx: Context?, colorItem: ColorItem): String {
        // The name is chosen in order: the pending new name, then the bean's own name, then a name
        // derived from its color system; if all are null, the result is an empty string.
        val result = if (colorItem.newColorName != null) {
            colorItem.newColorName
        } else {
            if (colorItem.colorEnum.getName() != null) colorItem.colorEnum.getName() else EventUtil.getInstance()
                .getColorNameFromEnum(ctx, colorItem.colorEnum.colorSystem)
        }
        return result ?: ""
    }

    fun loadData() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mDataAccess = DataAccessFactory.getDataAccess()
        // Starts a new color-list fetch with the same cache policy as init; the returned live
        // object is not kept.
        mDataAccess.getColorList(
            request,
            CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope
        )
        request.doIt()
    }

    private fun isSameBean(color: ColorBean, mColorBean: ColorBean): Boolean =
        (color.cc.equals(mColorBean.cc, true))

    fun showEventColorBottomSheet(it: Boolean) {
        _showEventColorBottomSheet.value = it

    }
}
