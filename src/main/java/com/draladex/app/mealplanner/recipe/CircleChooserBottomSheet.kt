/*
 * Presents a bottom sheet of families to choose from and forwards each pick, or a standard-share
 * choice, to the callbacks given at construction. showForFamilyList fills the list, copies it into
 * the adapter, sets share mode and shows the sheet. In share mode the family currently in scope is
 * left out. Adapter events pass through an inner listener that can dismiss the sheet first.
 */
package com.draladex.app.mealplanner.recipe

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.databinding.ChooseCircleShareBottomsheetBinding
import com.draladex.multifamily.MultiFamilyManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.account.IExtendedFamily

/**
 * The default callbacks do nothing, so a sheet built without arguments ignores every choice.
 */
class CircleChooserBottomSheet(val callbacks: OnCircleChooserEvents = object : OnCircleChooserEvents {
    override fun onStandardShare() {}
    override fun onFamilySelected(family: IExtendedFamily) {}
}) : BottomSheetDialogFragment() {

    lateinit var mBinding: ChooseCircleShareBottomsheetBinding
    // When true, picking a family closes the sheet before the callback runs; a standard share
    // never closes it here.
    var dismissOnCircleChoice = false

    private var mFamilyList: MutableList<IExtendedFamily> = mutableListOf()
    val mAdapter = CircleChooserListAdapter(mutableListOf(), object : OnCircleChooserEvents{
        override fun onFamilySelected(family: IExtendedFamily) {
            if (dismissOnCircleChoice) this@CircleChooserBottomSheet.dismiss()
            callbacks.onFamilySelected(family)
        }
        override fun onStandardShare() {
            callbacks.onStandardShare()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The container around the inflated view gets a transparent background; requireView works
        // here because onCreateView has already run.
        val parent = requireView().parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ChooseCircleShareBottomsheetBinding.inflate(inflater, container, false)
        with(mBinding.recycler) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        return mBinding.root
    }

    fun showForFamilyList(activity: FragmentActivity, list: MutableList<IExtendedFamily>, isShare: Boolean) {
        if (isShare) {
            mFamilyList.clear()
            // Families are matched by their metaId text against the scope string, so a family with
            // metaId 42 is left out when the scope is "42".
            mFamilyList.addAll(list.filterNot { it.metaId.toString() == MultiFamilyManager.get().familyScope })
        } else {
            // This keeps a copy of the caller's list. A later share call clears and refills
            // only that copy.
            mFamilyList = list.toMutableList()
        }
        // The adapter gets its own copy, so later changes to mFamilyList leave the rows on screen
        // untouched until this runs again.
        mAdapter.items = mFamilyList.toMutableList()
        mAdapter.setIsShare(isShare)
        mAdapter.notifyDataSetChanged()
        this.show(activity.supportFragmentManager, this.tag)
    }

}
