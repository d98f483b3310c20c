package com.draladex.app.task.detail

import android.view.MenuItem
import android.view.View
import com.draladex.R
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.EnvironmentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.dranero.fiz.api.task.TaskBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskDetailActivity : BaseDetailActivity<TaskBean>() {

    private lateinit var mBinding: TaskDetailBinding
    
    
    
    // ------------------------------------------------------------------------
    // OPTIONS MENU
    // ------------------------------------------------------------------------
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {        
        if (item.itemId == R.id.action_delete) {
            // Returning true consumes the delete item so the base class never handles it.
            onShowDeleteConfirmDialog(); return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
    
    
    
    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------
    
    override fun onEdit() {
        // Read-only users only get the unauthorized-message alert; the early return keeps the
        // title from taking focus and the comment bar visible.
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok).show(this); return
        }

        // go in edit mode
        mBinding.edtTitle.requestFocus()
        // The title text can be null, so the cursor is moved only when there is text to measure.
        val length = mBinding.edtTitle.text?.length
        if (null != length) {
            mBinding.edtTitle.setSelection(length) // force the cursor to be at the end
        }
        KeyboardUtil.showKeyboard(mBinding.edtTitle)
        
        // disable comment add
        mBinding.commonDetailCommentAddBar.visibility = View.GONE
    }
    
}
