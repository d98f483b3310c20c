/*
 * Edits one budget category, picked by the navigation argument id, letting the user rename it,
 * change its emoji, hide it or show it again. The fragment observes the activity view model's
 * category list and reloads separate deep copies of the matching category on each emission.
 * Pressing back saves the typed name and the picked emoji through the companion saveCateg, or just
 * navigates up when the name is blank. saveCateg queues a create-or-update and a network list
 * reload on one request that runs behind a progress dialog. On success it calls onEnd on the UI
 * thread; on failure it checks for a category with the same name and may offer to restore a hidden
 * one.
 */
package com.draladex.app.budget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericTextEmojiAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.GenericEditCategFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.MetaId

class TransactionCategoryEditFragment : BaseFragment<BudgetActivityActions>(), MenuProvider {

	private lateinit var mBinding: GenericEditCategFragmentBinding

	var previousEmoji: String? = null
	var newEmoji: String? = null
	var myTransactionType= BudgetTransactionType.EXPENSE
	lateinit var recycler: RecyclerView
	val adapter= GenericTextEmojiAdapter<BudgetCategoryBean>(ArrayList()) {
	}
	private lateinit var visibleCategories: List<BudgetCategoryBean>
	/**
	 * Filled from a serialize and deserialize round trip, so it is a separate object from the list
	 * item and from categ. Edits to categ leave it untouched until showHideCateg assigns categ to
	 * it.
	 */
	private lateinit var originalCateg: BudgetCategoryBean
	private lateinit var categ: BudgetCategoryBean
	private var backButtonCallback: OnBackPressedCallback? = null
	val args: TransactionCategoryEditFragmentArgs by navArgs()


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Replaces the EXPENSE default only when the argument is present; the cast requires the
		// stored value to be a BudgetTransactionType.
		arguments?.getSerializable("CATEG_TYPE")?.let {
            myTransactionType = it as BudgetTransactionType
		}
		// Registered disabled, with this fragment as lifecycle owner, and enabled only once a
		// matching category has loaded. Until then back presses get default handling, and mBinding
		// and categ are never read before they are set.
		backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
			if (!mBinding.categ.text.isNullOrBlank()) {
				categ.name = mBinding.categ.text.toString()
				categ.emoji = newEmoji
				saveCateg(activity as BudgetActivity, childFragmentManager, categ) {
					// the screen may have closed meanwhile (its category left the list)
					if (isAdded) findNavController().navigateUp()
				}
			} else {
                findNavController().navigateUp()
			}
		}
	}

	/**
	 * Each branch checks visibility first, so repeated calls don't restart the 300 ms fade.
	 * Showing the picker also hides the soft keyboard, so only one input is open at a time.
	 */
	private fun showHideEmojiKeyBoard(show: Boolean) {
		if (show) {
			if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
				mBinding.conEmojiKeyboard.fadeIn(300)
			}
			KeyboardUtil.hideKeyboard(activity)
		} else {
			if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
				mBinding.conEmojiKeyboard.fadeOut(300)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.generic_edit_categ_fragment, container, false)
		mBinding.txttitle.setText((R.string.recipe_edit_category))
		mBinding.iconContainer.setOnClickListener {
			showHideEmojiKeyBoard(true)
		}
		// Returns false so the touch is not consumed and still reaches the text field for focus
		// and the keyboard.
		mBinding.categ.setOnTouchListener { view: View, motionEvent: MotionEvent ->
			showHideEmojiKeyBoard(false)
			false
		}
		return mBinding.root
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		// Tied to the view lifecycle and active only while RESUMED, so the provider is removed
		// with the view.
		requireActivity().addMenuProvider(this, this.viewLifecycleOwner, Lifecycle.State.RESUMED)
			mBinding.conEmojiKeyboard.setOnEmojiPickedListener {
                onEmojiClicked(it)
			}

        // Runs again on every list emission and reloads the fields from fresh copies, which
        // replaces any unsaved name or emoji edits. If the category is gone from the list, the
        // screen closes; observers are removed first so later emissions don't navigate up again.
        val liveData = callbacks.budgetViewModel.budgetCategoryListLiveData
        liveData.observe(viewLifecycleOwner) {
			val  foundcat = it.find { db ->
				db.metaId == args.id
			}
			if (foundcat != null) {
				// Both copies come from the same list item but are distinct objects, so edits to
				// categ leave originalCateg as the last loaded state.
				originalCateg = SerializationUtil.deserialize(SerializationUtil.serialize(foundcat)) as BudgetCategoryBean
				categ = SerializationUtil.deserialize(SerializationUtil.serialize(foundcat)) as BudgetCategoryBean
				// Holds the non-hidden categories of this category's transaction type, ordered by
				// sortingIndex. With indices 0, 3 and 7, the last item has index 7, and its metaId
				// is passed as prevId when the category is shown again.
				visibleCategories = it.filter { refCat -> !refCat.isHidden && refCat.budgetTransactionType == originalCateg.budgetTransactionType }.sortedBy {elem -> elem.sortingIndex }
				previousEmoji = categ.emoji
				newEmoji = categ.emoji
				mBinding.text = categ.name
				mBinding.emoji = categ.emoji
				mBinding.isHidden = categ.isHidden
				// Compared with true, so a null canDelete counts as not hideable.
				mBinding.isHideable = categ.rights.canDelete == true
				backButtonCallback?.isEnabled = true

			} else {
				liveData.removeObservers(viewLifecycleOwner)
				findNavController().navigateUp()
			}
		}
		mBinding.btnHide.setOnClickListener {
			showHideCateg(false)
		}
		mBinding.btnShow.setOnClickListener {
            showHideCateg(true)
		}
	}

    /**
     * Both branches start from originalCateg, so unsaved name or emoji edits are dropped and only
     * the hidden flag changes. Showing saves at once; hiding first asks for confirmation and saves
     * only on the positive button.
     */
    fun showHideCateg(show: Boolean) {
		if (show) {
			categ = originalCateg
			categ.isHidden = false
			// An empty visible list yields a null prevId, the same as saveCateg's default.
			saveCateg(activity as BudgetActivity, childFragmentManager, categ , visibleCategories.lastOrNull()?.metaId) {
                findNavController().navigateUp()
			}
		} else {
			NewDialogUtil.Companion.newInstance(NewDialogUtil.DialogType.CLASSIC)
					.title(R.string.budget_transaction_category_hide_action)
					.message(getString(R.string.budget_transaction_category_hide_confirmation))
					.positiveButton(R.string.common_yes)
					.negativeButton(R.string.common_cancel)
					.setDialogListener(object : NewDialogUtil.DialogListener {
						override fun onPositiveButtonClick() {
							categ = originalCateg
							categ.isHidden = true
							saveCateg(activity as BudgetActivity, childFragmentManager, categ) {
								findNavController().navigateUp()
							}
						}

						override fun onNegativeButtonClick() {
						}

						override fun onDismiss() {
						}

						override fun onPositiveButtonClick(selectedAvatarURL: String?) {
						}

						override fun onPositiveButtonClick(title: String?, duration: String?) {
						}
					}).show(childFragmentManager, "hidecateg")
		}
	}

	/**
	 * A null item or a null emoji leaves newEmoji and the shown emoji unchanged.
	 */
	fun onEmojiClicked(emojicon: EmojiViewItem?) {
		emojicon?.let {
			it.emoji?.let {
				newEmoji = it
                mBinding.emoji = newEmoji
			}
		}
	}

	override fun onCreateMenu(
		menu: Menu,
		menuInflater: MenuInflater
	) {

	}


	override fun onPrepareMenu(menu: Menu) {
		super.onPrepareMenu(menu)

	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		when (menuItem.itemId) {
			else -> {

			}
		}
		// Reports every item as handled, although no item has its own handling here.
		return true
	}

	companion object {
		/**
		 * Shows the duplicate-name error. When hidden is true, the message changes and a second
		 * button appears. That button saves a deep copy of existingCat with isHidden cleared, with
		 * no prevId and the caller's onEnd. The positive button's callback does nothing.
		 */
		fun showAlreadyExistingDialog(
			budgetActivity: BudgetActivity,
			childFragmentManager: FragmentManager,
			hidden: Boolean,
			existingCat: BudgetCategoryBean?,
			onEnd : (BudgetCategoryBean) -> Unit
		) {
			val NEW_CATEGORY_TAG ="Existing"

			val message = if (hidden) R.string.error_budget_category_same_name_hidden_description else R.string.error_budget_category_same_name_description


			val newDialog = NewDialogUtil.Companion.newInstance(NewDialogUtil.DialogType.CLASSIC)
				.title(R.string.error_budget_same_name_title)
				.message(message)
				.positiveButton(R.string.error_budget_same_name_primary_label)

			if (hidden) {
				newDialog.negativeButton(R.string.error_budget_same_name_secondary_label)
			}

			newDialog.setDialogListener(
				object : NewDialogUtil.DialogListener {
					override fun onPositiveButtonClick() {
					}

					override fun onNegativeButtonClick() {
						existingCat?.let {
							// A copy is saved so the cached list item itself keeps its hidden
							// flag.
							val restoreCat =
								SerializationUtil.deserialize(SerializationUtil.serialize(existingCat)) as BudgetCategoryBean
							restoreCat?.let {
								restoreCat.isHidden = false
								saveCateg(budgetActivity, childFragmentManager, restoreCat, onEnd = onEnd)
							}
						}
					}

					override fun onDismiss() {

					}

					override fun onPositiveButtonClick(selectedAvatarURL: String?) {
					}

					override fun onPositiveButtonClick(title: String?, duration: String?) {
					}

				}
			).show(childFragmentManager, NEW_CATEGORY_TAG)
		}

		/**
		 * Mutates the given category by trimming its name, so later name checks use the trimmed
		 * text. The family scope comes from the activity intent, or else from the
		 * MultiFamilyManager default. Both calls are queued on one request, and the callbacks are
		 * attached before doIt runs it behind the saving dialog.
		 */
		fun saveCateg(
			budgetActivity: BudgetActivity,
			childFragmentManager: FragmentManager,
			categ: BudgetCategoryBean,
			prevId: MetaId? = null,
			onEnd : (BudgetCategoryBean) -> Unit
		) {
			categ?.let {
				categ.name = categ.name.trim()
			}
			// create / update category
			val familyScope = IntentUtil.getFamilyScope(budgetActivity.intent) ?: MultiFamilyManager.get().familyScope
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val daccess = DataAccessFactory.getDataAccess()
			// Read before the call, because a null metaId is what marks a create, and only creates
			// send the analytics event.
			val isNew = categ.metaId == null
			val result = daccess.budgetCategoryCreateOrUpdate(
				request, categ, prevId,
				AppPrefsHelper.get(budgetActivity.applicationContext).loggedAccountId, familyScope
			)
			// Queued on the same request, so the category list is refetched from the network after
			// the create or update.
			daccess.getBudgetCategoryList(request, CacheControl.NETWORK, familyScope, null, null)
			request.addCallback({ resPair ->
                budgetActivity.runOnUiThread {
                    if (isNew) {
                        val currentCat = result.getCurrent()
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.BudgetCategoryCreated(currentCat?.name.orEmpty()))
                    }
                    // Receives the category from result as read when the request finishes.
                    onEnd(result.getCurrent())
				}
			}, { error ->
                // on failure, look for a visible or hidden category that already has this name
                budgetActivity.runOnUiThread {
						// Names are compared exactly against the trimmed name, and the category
						// being saved is excluded by metaId. A visible match gets the dialog
						// without a restore option. For example, renaming a category to Rent while
						// a hidden Rent exists offers to restore the hidden one. With no match, no
						// dialog is shown and onEnd is not called, so the edit screen stays open.
						val sameCat =
							budgetActivity.budgetViewModel.budgetCategoryListLiveData.value?.find { cat ->
								cat.name == categ.name && cat.metaId != categ.metaId && cat.isHidden == false
							}
						if (sameCat != null) {
                            showAlreadyExistingDialog(
								budgetActivity, childFragmentManager,
								false, null, onEnd
							)
						} else {
							// Searched in the all-categories list because the other list may not
							// hold hidden categories; this match is passed so it can be restored.
							val sameHiddenCat = budgetActivity.budgetViewModel.budgetAllCategoryListLiveData.value?.find { cat ->
									cat.name == categ.name && cat.isHidden == true && cat.metaId != categ.metaId
								}
							if (sameHiddenCat != null) {
                                showAlreadyExistingDialog(
									budgetActivity, childFragmentManager,
									true, sameHiddenCat, onEnd
								)
							}
						}
					}
				}
			)
			RequestWithDialog.getBuilder().messageOngoing(R.string.category_create_saving)
				.build().doIt(budgetActivity, request)
		}
	}
}
