/*
 * Lists the hidden budget categories of one transaction type and lets the user unhide or edit
 * them. The observer registered in onViewCreated filters the shared category LiveData by
 * args.type. It keeps the non-hidden categories in visibleCategories and pushes the hidden ones
 * into the adapter through a DiffUtil pass. Unhiding runs from the adapter's end icon through a
 * bottom sheet to saveCategory, which reads visibleCategories and so needs at least one emission
 * to have arrived first. When no hidden categories remain, the fragment stops observing and
 * navigates up.
 */
package com.draladex.app.budget.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.common.views.GenericTextEmojiAdapter
import com.draladex.app.common.views.GenericTextEmojiAdapterDiffCallback
import com.draladex.databinding.HiddenCategoriesManagementFragmentBinding
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType

class HiddenCategoriesManagementFragment : BaseFragment<BudgetActivityActions>() {

    var myCategType: BudgetTransactionType = BudgetTransactionType.EXPENSE

    lateinit var mBinding: HiddenCategoriesManagementFragmentBinding

    lateinit var recycler: RecyclerView

    /**
     * Tapping the eye-off icon opens an explanatory bottom sheet. Its top button sets isHidden to
     * false on the object returned by the SerializationUtil round trip, not on the listed categ,
     * and passes that object to saveCategory. Tapping a row opens the editor only when the
     * category's rights allow updates; otherwise the tap does nothing.
     */
    val adapter = GenericTextEmojiAdapter<BudgetCategoryBean>(items = ArrayList(), iconEnd = R.drawable.ic_eye_off_24dp, onIconEndClick = { categ ->
        val dialog = GenericBottomSheetDialog(
            isWarning = false,
            title = getString(R.string.educational_message_budget_hidden_category_title),
            description = getString(R.string.educational_message_budget_hidden_category_description),
            topButtonText = getString(R.string.budget_settings_manage_categories_unhide_category),
            lottieResource = R.raw.anim_face_with_monocle,
            bottomButtonText = getString(R.string.common_close),
            drawableRes = null,
            onTopButton = {
                val updatedCategCopy = SerializationUtil.deserialize(SerializationUtil.serialize(categ)) as BudgetCategoryBean
                updatedCategCopy.isHidden = false

                saveCategory(updatedCategCopy)
            },
        )
        dialog.show(childFragmentManager, "unhidecateg")
    }, onItemClick = { categ ->
        if (categ.rights.canUpdate) {
            val directions = HiddenCategoriesManagementFragmentDirections.actionHiddenCategoriesManagementFragmentToCategEditFragment(categ.metaId)
            findNavController().navigate(directions)
        }
    })

    // Loaded from the fragment arguments
    val args: HiddenCategoriesManagementFragmentArgs by navArgs()

    /**
     * Holds the non-hidden categories of args.type, sorted by sortingIndex and rebuilt on every
     * emission; saveCategory reads only the last element's metaId.
     */
    private lateinit var visibleCategories: List<BudgetCategoryBean>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the EXPENSE default when the arguments are null or have no CATEG_TYPE entry.
        myCategType = arguments?.getSerializable(CATEG_TYPE) as BudgetTransactionType? ?: myCategType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = HiddenCategoriesManagementFragmentBinding.inflate(inflater, container, false)


        recycler = mBinding.pager
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)
        // Lets rows scroll through the list's padding instead of being clipped at its edge.
        recycler.clipToPadding = false
        recycler.adapter = adapter

        return mBinding.root
    }

    fun saveCategory(categoryBean: BudgetCategoryBean) {
        // With visible categories sorted as [A, B], lastId is B's metaId; with no visible
        // categories it is null. The completion callback is empty, so this screen's list changes
        // only when the LiveData observer runs.
        val lastId = visibleCategories.lastOrNull()?.metaId
        TransactionCategoryEditFragment.saveCateg((activity as BudgetActivity), childFragmentManager, categoryBean, lastId) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //back button
        val context = mBinding.root.context
        context?.let {
            // Tints the standard back arrow with the action bar icon colour and installs it as the
            // home-as-up indicator.
            val upArrow: Drawable? = ContextCompat.getDrawable(it, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            upArrow?.setTint(ContextCompat.getColor(it, R.color.actionBar_button_icon))
            (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }

        // Each emission recomputes both lists from the full category list, so a category unhidden
        // here leaves this list on the next emission.
        callbacks.budgetViewModel.budgetCategoryListLiveData.observe(viewLifecycleOwner) { categories ->
            visibleCategories = categories.filter { !it.isHidden && it.budgetTransactionType == args.type }.sortedBy { it.sortingIndex }

            val newList = categories.filter { it.isHidden && it.budgetTransactionType == args.type }.sortedBy { it.sortingIndex }.map {
                GenericChooserItem<BudgetCategoryBean>(title = it.name, emoji = it.emoji, mObject = it)
            }
            if (newList.isEmpty()) {

                // Once the last hidden category is gone, for example after unhiding the only one,
                // observing stops before navigating up. This keeps later emissions from running
                // this block again for this view's lifecycle.
                callbacks.budgetViewModel.budgetCategoryListLiveData.removeObservers(viewLifecycleOwner)
                findNavController().navigateUp()
                return@observe
            }


            // The diff has to be computed against the old items before they are cleared and
            // replaced, and dispatched afterwards, so the adapter receives only the changes the
            // callback reports instead of a full rebind.
            val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(GenericTextEmojiAdapterDiffCallback(newList, adapter.items))
            adapter.items.clear()
            adapter.items.addAll(newList)
            result.dispatchUpdatesTo(adapter)


        }
    }

    companion object {

        /**
         * Stores the type under CATEG_TYPE, which onCreate reads back into myCategType.
         */
        fun newInstance(type: BudgetTransactionType): HiddenCategoriesManagementFragment {
            val args = Bundle()
            args.putSerializable(CATEG_TYPE, type)
            val fragment = HiddenCategoriesManagementFragment()
            fragment.arguments = args
            return fragment
        }

        private const val CATEG_TYPE: String = "CATEG_TYPE"
    }

}
