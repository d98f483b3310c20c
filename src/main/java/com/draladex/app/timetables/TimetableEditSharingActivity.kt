/*
 * Hosts the timetable sharing wizard step. onInit sets the layout and a close button that cancels.
 * onLoadData reads family settings, the extended family list and the timetable list in one cache
 * request. When that request completes, its callback fills the beans and notifies that data is
 * loaded, and onDataLoaded then shows the share fragment. goNext returns the chosen member ids in
 * the "members" extra with RESULT_OK, while goBack finishes without setting a result.
 */
package com.draladex.app.timetables

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.SimpleFragmentLoaderActivityBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.core.future.IFutureCallback

class TimetableEditSharingActivity : DataActivity(), TimetableWizardActions {

    private lateinit var binding: SimpleFragmentLoaderActivityBinding

    var settings: ISettingsPerFamily? = null
    /**
     * Exposed through timetableInput; save reads its sharedMemberIds as the wizard's answer.
     */
    val timetableInputBean = TimetableInputBean()
    var timetableBean = TimetableBean()
    /**
     * Stays empty until the callback finds the family matching the current scope.
     */
    var mProfileMap: Map<Long, IExtendedFamilyMember> = hashMapOf()

    override fun goNext() {
        save()
    }

    override fun goBack() {
        finish()
    }

    override val calendarSettings: ISettingsPerFamily? get() {
        return settings
    }

    override val timetableInput: TimetableInputBean get() {
        return timetableInputBean
    }

    override val timetable: TimetableBean get() {
        return timetableBean
    }

    override val profileMap: Map<Long, IExtendedFamilyMember> get() {
        return mProfileMap
    }

    /**
     * Each read returns a new MutableLiveData, so a value set through one read is not seen by the
     * next.
     */
    override val emojiLiveData: MutableLiveData<String> get() {
        return MutableLiveData()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.simple_fragment_loader_activity)

        binding.btnClose.visibility = View.VISIBLE
        binding.btnClose.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val metaId: MetaId? = IntentUtil.getMetaId(intent)
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val settingsPerFamilyResult = dataAccess.getSettingsPerFamily(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope
        )
        val mapCallback = dataAccess.getExtendedFamilyList(
                request,
                cacheControl
        )
        val timetableListCallback = dataAccess.getTimetableList(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope
        )
        // All three results are read only here, after the shared request has completed.
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                val list = timetableListCallback.getCurrent()
                // The timetable must match the metaId from the intent. If none matches, the
                // activity closes without setting a result.
                val foundTimetable = list.firstOrNull { it.metaId == metaId }
                if (foundTimetable == null) {
                    // Error timetable not found in list
                    runOnUiThread { finish() }
                    return
                }

                timetableBean = foundTimetable
                timetableInputBean.metaId = metaId
                timetableInputBean.isSharedToAll = foundTimetable.isSharedToAll
                // This is the member set passed in by the caller, and it is null when the extra is
                // absent.
                @Suppress("UNCHECKED_CAST") val sharedMembers = intent.getSerializableExtra("members") as Set<Long>?
                timetableInputBean.sharedMemberIds = sharedMembers

                for (extendedFamily in mapCallback.getCurrent()) {
                    // The family is matched by comparing its metaId string with the current scope.
                    // With no match, the profile map stays empty.
                    if (MultiFamilyManager.get().familyScope == extendedFamily.metaId.toString()) {
                        mProfileMap = extendedFamily.extendedFamilyMemberById
                        break
                    }
                }
                // A timetable shared with the whole circle (or not told) has no member list: every member starts chosen.
                if (sharedMembers == null && foundTimetable.isSharedToAll != false) timetableInputBean.sharedMemberIds = HashSet(mProfileMap.keys)

                settings = settingsPerFamilyResult.getCurrent()
                // This leads to onDataLoaded, which adds the wizard fragment.
                notifyDataLoaded()
            }

            override fun onException(ex: Exception) {
                onLoadDataException(ex)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, FragmentWizardTimetableShare())
                .commit()
    }

    private fun save() {
        val result = Intent()
        // A null selection is returned as an empty set, so the caller always gets a HashSet.
        result.putExtra("members", timetableInputBean.sharedMemberIds?.toHashSet() ?: HashSet<Long>())
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * These wizard callbacks have no effect in this single-step screen.
     */
    override fun setupPager() {}
    override fun showHideEmojiKeyBoard(show: Boolean) {}

}
