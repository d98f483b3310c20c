/*
 * Lets the user type an ICS calendar URL, downloads it, and returns it to the calling activity as
 * a content URI. The add button is enabled only while the field holds non-blank text. Pressing it
 * checks the scheme and downloads the stream inside the activity's lifecycle coroutine. The stream
 * is copied to a cache file, and that file's FileProvider URI is sent back with RESULT_OK. Any
 * failure goes through showError, which restores the button and shows a dialog.
 */
package com.draladex.app.event.browse.rightmenu

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.filer.downloadFileToInputStream
import com.draladex.app.filer.inputStreamToTmpFile
import com.draladex.databinding.ActivityImportFromIcsUrlBinding
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import kotlinx.coroutines.launch

class ImportFromICSURLActivity : BaseActivity() {

    /**
     * Assigned in onInitViews; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityImportFromIcsUrlBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_import_from_ics_url)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.calendar_import_ics_via_url_title)
        // Starts disabled and half transparent because the field starts empty; the text watcher
        // keeps this state in sync afterwards.
        mBinding.btnAdd.alpha = 0.5f
        mBinding.btnAdd.isEnabled = false
        mBinding.calendarUrl.requestFocus()
        // Posted to the view's message queue with a delay, so the keyboard is requested after the
        // view has been attached and focused.
        mBinding.calendarUrl.postDelayed(
            {
                KeyboardUtil.showKeyboard(mBinding.calendarUrl)
            },
            500
        )
        mBinding.calendarUrl.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only input such as "   " counts as blank, so it keeps the button
                    // disabled, matching the trim in onAdd.
                    if (s?.toString().isNullOrBlank()) {
                        mBinding.btnAdd.isEnabled = false
                        mBinding.btnAdd.alpha = 0.5f
                    } else {
                        mBinding.btnAdd.isEnabled = true
                        mBinding.btnAdd.alpha = 1f
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

        mBinding.btnAdd.setOnClickListener { onAdd() }
    }

    override fun applyEdgeToEdgeLayout() {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.appBar) { view, insets ->
            val insetsSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetsStatusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val insetsDisplayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            // Uses the largest top inset so the toolbar clears whichever is taller, e.g. a 24px
            // status bar with a 32px cutout gives 32px padding.
            val topInset = maxOf(insetsSystemBars.top, insetsStatusBar.top, insetsDisplayCutout.top)
            view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.container) { view, insets ->
            val insetsIme = insets.getInsets(WindowInsetsCompat.Type.ime())
            val insetsNavigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // With the keyboard open, its height usually exceeds the navigation bar, so the
            // content lifts above the keyboard.
            val bottomInset = maxOf(insetsIme.bottom, insetsNavigationBars.bottom)
            view.setPadding(view.paddingLeft, 0, view.paddingRight, bottomInset)
            insets
        }
        // Forces an inset pass right away so both listeners apply their padding without waiting
        // for the next layout change.
        ViewCompat.requestApplyInsets(mBinding.appBar)
        ViewCompat.requestApplyInsets(mBinding.container)
    }

    private fun onAdd() {
        val calendarUrl = mBinding.calendarUrl.text.toString().trim()
        if (calendarUrl.isBlank()) return
        // The label is cleared and the spinner shown before validation, so every failing path must
        // call showError to undo this.
        mBinding.btnAdd.text = ""
        mBinding.progress.visibility = View.VISIBLE
        // check if it is a URL
        if (!calendarUrl.startsWith("http://") && !calendarUrl.startsWith("https://")) {
            showError()
            return
        }
        // try to download the file
        lifecycleScope.launch {
            val uri = Uri.parse(calendarUrl)
            // Only the first element of the returned pair is used; a null result means the
            // download failed.
            val inputStream = downloadFileToInputStream(uri)?.first
            if (inputStream == null) {
                showError()
                return@launch
            }
            // Copies the stream into the app cache under a fixed file name.
            val tmpFile =
                inputStreamToTmpFile(
                    cacheDir, inputStream,
                    "importedics.ics",
                    {
                        // callback value is ignored
                    }
                )
            if (tmpFile == null) {
                showError()
                return@launch
            }
            val resultIntent = Intent()
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            resultIntent.setData(FileProvider.getUriForFile(this@ImportFromICSURLActivity, applicationContext.packageName + ".file.provider", tmpFile))
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Restores the import label and hides the spinner so the user can edit the URL and retry;
     * every dialog callback is a no-op.
     */
    internal fun showError() {
        mBinding.btnAdd.setText(R.string.common_import)
        mBinding.progress.visibility = View.GONE
        NewDialogUtil
            .newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.common_oops_emoji)
            .message(R.string.dialog_url_subscription_invalid_message)
            .positiveButton(R.string.common_got_it)
            .setDialogListener(
                object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {}

                    override fun onNegativeButtonClick() {}

                    override fun onDismiss() {}

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {}

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                }
            ).show(this)
    }
}
