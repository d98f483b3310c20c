/*
 * Builds the settings screen as a list of tappable rows and handles what each row does. onLoadData
 * requests the logged account, profile map, user settings and account state in one shared cache
 * request, and its callback stores the results in fields. When the logged profile is found it
 * calls notifyDataLoaded, and onDataLoaded then reads those fields to fill a SettingsAdapter with
 * SettingItem rows in a fixed order, grouped by section flags. Taps go through onItemClick, which
 * opens a row's intent or runs its runnable, and the push switch is saved through
 * onCheckedChangeAux. Results from the home customization screen are passed back to the host
 * activity, which then closes.
 */
package com.draladex.app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.about.AboutActivity
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataListFragment
import com.draladex.app.family.manage.dispatch.FamilyManageDispatchActivity
import com.draladex.app.family.pick.FamilyPickActivity
import com.draladex.app.help.HelpActivity
import com.draladex.app.password.PasswordEditActivity
import com.draladex.app.premium.info.PremiumInfoWithSwitchPlanActivity
import com.draladex.app.settings.language.DarkModeActivity
import com.draladex.app.settings.language.LanguageActivity
import com.draladex.app.settings.notifications.NotificationListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.support.SupportUtil
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.SettingsBean
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Acts as the list's switch listener as well, so SettingsAdapter can route the push toggle back
 * into onCheckedChangeAux.
 */
class SettingsListFragment : DataListFragment<SettingsActivity?>(), CompoundButton.OnCheckedChangeListener {
    /**
     * Resolved from mProfileMap using the logged account's id. While it stays null, the list is
     * never built.
     */
    private var mLoggedProfile: IProfile? = null
    private var mLoggedAccount: IAccount? = null
    private var mProfileMap: Map<MetaId?, IProfile?>? = null
    /**
     * Shared with the toggle handler, which edits it in place and sends it back to the server.
     */
    private var mSettings: SettingsBean? = null
    private var premiumRightBean: PremiumRightBean? = null
    private var accountStateBean: AccountStateBean? = null
    var accountState: CacheResult<AccountStateBean?>? = null
    /**
     * All four lookups are queued on the same cacheRequest, so one callback sees all of them
     * together. Each value is read with getCurrent only inside that callback.
     */
    public override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val lrLoggedAccount = da.getLoggedAccount(cacheRequest, cacheControl)
        val lrProfileMap = da.getProfileMap(cacheRequest, cacheControl)
        val lrSettings = da.getSettingsUser(cacheRequest, cacheControl)
        val lrAccountState = da.getAccountState(cacheRequest, cacheControl)
        // Must be attached before cacheRequest.doIt() below, or the completion would have no
        // listener.
        cacheRequest.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(aBoolean: Boolean?) {
                // Only a null result is skipped. A false result still goes on to read and store
                // the current values.
                if (aBoolean != null) {
                    mLoggedAccount = lrLoggedAccount.getCurrent()
                    mProfileMap = lrProfileMap.getCurrent()
                    accountStateBean = lrAccountState.getCurrent()
                    premiumRightBean = accountStateBean?.premium

                    // The profile key is an account-typed MetaId built from the account id. If
                    // either source is missing, mLoggedProfile keeps whatever value it held
                    // before.
                    if (mProfileMap != null && mLoggedAccount != null) {
                        mLoggedProfile = mProfileMap!!.get(
                            MetaId(
                                MetaIdTypeEnum.account,
                                mLoggedAccount!!.accountId
                            )
                        )
                    }

                    // Without a matching profile, mSettings is not refreshed and notifyDataLoaded
                    // is not called, so the list stays as it was.
                    if (mLoggedProfile != null) {
                        mSettings = lrSettings.getCurrent()
                        notifyDataLoaded()
                    }
                }
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        cacheRequest.doIt()
    }

    /**
     * Row order here is the order on screen. Each isSectionStart row opens a visual group and the
     * next isSectionEnd row closes it.
     */
    override fun onDataLoaded() {
        // A null bean or null flag counts as not premium.
        val isPremium = premiumRightBean?.isFWPremiumPopup == true

        // -1: premium popup available, 1: premium with plan switch, 0: none
        val status =
            if (accountStateBean?.premiumPopup != null) -1 else if (isPremium) 1 else 0

        val activity = activity
        // If the fragment is detached or any required field is null, no adapter is set and the
        // list is left untouched.
        if (activity != null && mSettings != null && mLoggedAccount != null) {
            val settingsAdapter: SettingsAdapter = SettingsAdapter(
                activity,
                this,
                mLoggedProfile,
                mSettings!!,
                SupportUtil.getLogin(
                    mLoggedAccount!!
                ),
                mLoggedAccount!!, status
            )

            // A row built with no arguments always takes position 0, so every later row's position
            // is offset by one.
            settingsAdapter.add(SettingItem())

            //
            // Families
            //
            val item: SettingItem = SettingItem(
                {
                    // The pick screen receives the manage intent as an extra, to be forwarded once
                    // a family is chosen.
                    val manageIntent = Intent(getActivity(), FamilyManageDispatchActivity::class.java)
                    val pickIntent = Intent(getActivity(), FamilyPickActivity::class.java)
                    pickIntent.putExtra(FamilyPickActivity.EXTRA_FORWARD_INTENT, manageIntent)
                    startActivity(pickIntent)
                },
                R.string.settings_manageFamilies,
                true,
                R.drawable.common_members_24dp
            )
            item.isSectionStart = true
            settingsAdapter.add(item)


            //
            // Password
            //
            val itemPassword =
                SettingItem(
                    Intent(activity, PasswordEditActivity::class.java),
                    R.string.settings_changePassword,
                    false,
                    R.drawable.ic_password_24dp
                )
            itemPassword.isSectionEnd = true
            settingsAdapter.add(itemPassword)


            //
            // Premium items
            //
            if (isPremium) {
                val premiumInfoItem: SettingItem = SettingItem(
                    Intent(activity, PremiumInfoWithSwitchPlanActivity::class.java),
                    R.string.premium_membership,
                    true,
                    R.drawable.ic_settings_premium
                )
                premiumInfoItem.isSectionStart = true
                premiumInfoItem.isSectionEnd = true
                settingsAdapter.add(premiumInfoItem)
            }

            //
            // Alerts
            //
            val alertsItem: SettingItem = SettingItem(
                R.string.settings_alerts, true, R.drawable.ic_notifications_24dp
            )
            // Opens the alerts section. When push is off, no closing row follows it here.
            alertsItem.isSectionStart = true
            settingsAdapter.add(alertsItem)


            //
            // Manage Notification item  only if Alerts activated
            //
            mSettings?.pushGlobal?.let {
                if (it) {
                    val manageNotificationsItem = SettingItem(
                        Intent(activity, NotificationListActivity::class.java),
                        R.string.settings_manage_notif,
                        false,
                        R.drawable.ic_manage_notifications_24dp
                    )
                    manageNotificationsItem.isSectionEnd = true
                    settingsAdapter.add(manageNotificationsItem)
                }
            }

            //
        // Dark Mode
            //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val ItemDarkMode = SettingItem(
                Intent(activity, DarkModeActivity::class.java),
                R.string.settings_darkMode,
                true,
                R.drawable.ic_dark_mode
            )
            ItemDarkMode.isSectionStart = true
            ItemDarkMode.isSectionEnd = true
            settingsAdapter.add(ItemDarkMode)
        }

            //
            // Edit Home
            //
            val itemEditHome =
                SettingItem(
                    {
                        // Launched through homeScreenCustom rather than startActivity, so its
                        // result can be read.
                        homeScreenCustom.launch(
                            Intent(
                                activity,
                                CustomizeHomeActivity::class.java
                            )
                        )
                    },
                    R.string.settings_edit_home,
                    true,
                    R.drawable.ic_explorer
                )
            itemEditHome.isSectionStart = true
            itemEditHome.isSectionEnd = true
            settingsAdapter.add(itemEditHome)


            //
            // Language
            //
            var subtitle: StringBuilder = StringBuilder(getString(R.string.common_default))

            // The cast requires the application object to be a DralaDexApplication.
            val app = DralaDexApplication.getApplication() as DralaDexApplication
            val currentLocale = app.locale

            if (currentLocale != null) {
                val country = StringUtil.capitalizeFirstLetter(
                    currentLocale.getDisplayCountry(
                        currentLocale
                    )
                )
                val language = StringUtil.capitalizeFirstLetter(
                    currentLocale.getDisplayLanguage(
                        currentLocale
                    )
                )
                // The subtitle shows only the locale's language name, written in that language
                // with its first letter capitalized.
                subtitle = StringBuilder(language)
            }

            val itemLanguage = SettingItem(
                Intent(activity, LanguageActivity::class.java),
                R.string.common_language,
                subtitle.toString(),
                true,
                R.drawable.ic_baseline_language_24
            )
            itemLanguage.isSectionStart = true
            itemLanguage.isSectionEnd = true

            settingsAdapter.add(itemLanguage)


            //
            // Help
            //
            val helpIntent = Intent(getActivity(), HelpActivity::class.java)
            // The help page address comes from a string resource and is passed as the intent's
            // data, with the title as an extra.
            helpIntent.setData(Uri.parse(getString(R.string.url_settings_desk)))
            helpIntent.putExtra(HelpActivity.EXTRA_TITLE, getString(R.string.settings_help))
            val itemHelp = SettingItem(
                helpIntent,
                R.string.settings_help,
                true,
                R.drawable.ic_settings_help
            )
            itemHelp.isSectionStart = true
            settingsAdapter.add(itemHelp)


            //
            // Support
            //
            val emailIntent = SupportUtil().createSupportMailIntent(
                activity,
                mLoggedAccount,
                accountStateBean
            )
            val itemSupport =
                SettingItem(emailIntent, R.string.settings_support, false, R.drawable.ic_settings_feedback)
            itemSupport.isSectionEnd = true
            settingsAdapter.add(itemSupport)

            //
            // Rate
            //
            val itemRate =
                SettingItem(
                    {
                        // Tries the store app's market URI first. If no activity can handle it,
                        // the web store page is opened instead.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draladex")))
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.draladex")
                                )
                            )
                        }
                    },
                    R.string.settings_rate_on_play_store,
                    true,
                    R.drawable.ic_settings_rate
                )
            itemRate.isSectionStart = true
            settingsAdapter.add(itemRate)


            //
            // About
            //
            val itemAbout =
                SettingItem(Intent(activity, AboutActivity::class.java), R.string.Settings_about, false, R.drawable.ic_settings_about)
            itemAbout.isSectionEnd = true
            settingsAdapter.add(itemAbout)

            // The logout row carries an empty runnable and no intent.
            val itemLogout =
                SettingItem({}, R.string.settings_action_logout, true, R.drawable.ic_logout_24dp)
            itemLogout.isSectionStart = true
            itemLogout.isSectionEnd = true
            settingsAdapter.add(itemLogout)

            setListAdapter(settingsAdapter)
        }
    }


    /**
     * The position argument is the alerts row, and the manage-notifications row sits right after
     * it at position + 1. Removing assumes that row is actually there. A null adapter makes both
     * branches do nothing.
     */
    fun addOrRemoveManageNotificationItem(add: Boolean, position: Int) {
        val adapter: SettingsAdapter? = getListAdapter() as SettingsAdapter?
        if (add) {
            if (adapter != null) {
                adapter.insert(SettingItem(Intent(getContext(), NotificationListActivity::class.java),
                    R.string.settings_manage_notif,
                    false, R.drawable.ic_manage_notifications_24dp), position + 1)
            }
        } else {
            if (adapter != null) {
                adapter.remove(adapter.getItem(position + 1))
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        onItemClick(position)
    }

    /**
     * Clicks from the ListView and from the adapter both end up here.
     */
    fun onItemClick(position: Int) {
        val listAdapter: SettingsAdapter? = getListAdapter() as SettingsAdapter?

        val settingItem: SettingItem? =
            if (listAdapter != null) listAdapter.getItem(position) else null
        if (settingItem != null) {
            // Read-only users are blocked only from family management. The row is identified by
            // comparing resolved title strings.
            if (EnvironmentUtil.isUserReadOnly(activity) && getString(settingItem.title) == getString(R.string.settings_manageFamilies)) {
                AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this)
                return
            }

            // A row's intent takes priority, and its runnable runs only when it has no intent.
            if (settingItem.intent == null) {
                settingItem.runnable?.run()
            } else {
                startActivity(settingItem.intent)
            }

            val title = getString(settingItem.title)

            if (title == getString(R.string.settings_help) || title == getString(
                    R.string.settings_manage_notif
                )
            ) {
            } else if (title == getString(R.string.settings_support)) {
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onCheckedChangeAux(isChecked)
    }

    /**
     * The new push state is the inverse of the stored pushGlobal, not isChecked. isChecked only
     * picks the success message. Nothing happens when pushGlobal is null.
     */
    fun onCheckedChangeAux(isChecked: Boolean) {
        val push = mSettings?.pushGlobal
        if (push != null) {
            val newCheckedState = !(push)
            // mSettings is changed before the request is sent. If the activity is gone, the local
            // value is still flipped.
            mSettings?.setPushGlobal(newCheckedState)

            val activity = getActivity()
            if (activity != null) {
                val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

                // Queues the update on cacheRequest. The request is run by requestWithDialog.doIt
                // below.
                DataAccessFactory.getDataAccess().settingsUserUpdate(cacheRequest, mSettings)


                val requestWithDialog = RequestWithDialog.getBuilder()
                    .messageOngoing(R.string.notificationList_saving)
                    .messageSuccess(if (isChecked) R.string.notification_activated else R.string.notification_muted)
                    .messageFail()
                    .build()
                // The cast requires the host activity to be a BaseActivity.
                requestWithDialog.doIt(
                    activity as BaseActivity,
                    cacheRequest
                )
            }
        }
    }

    /**
     * Layout resource inflated for this list fragment.
     */
    override fun getViewResId(): Int {
        return R.layout.base_list_no_swipe
    }

    /**
     * Registered as a property initializer, so it is set up when the fragment is created, which
     * registerForActivityResult requires. Only a RESULT_OK result whose data has editmode set to
     * true sets editmode on the host's result and finishes the host.
     */
    val homeScreenCustom =this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null && result.data!!.getBooleanExtra("editmode", false)){
                    // home edited: pass the edit mode back and close
                    val intent = Intent()
                    intent.putExtra("editmode",true)
                    activity?.setResult(Activity.RESULT_OK,intent)
                    activity?.finish()
                }
            }
        }

    companion object {
        /**
         * Creates the fragment without arguments.
         */
        fun newInstance(): SettingsListFragment {
            return SettingsListFragment()
        }
    }
}
