package com.draladex.app.event.browse.rightmenu.aiimport

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.draladex.app.common.base.BaseActivity

class EventImportCreateEmailActivity : BaseActivity() {

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        setContent {
            // Activity-scoped, so the same model instance survives configuration changes.
            val model: AiImportViewModel by viewModels()
            EventImportCreateEmailActivityScreen(
                model = model,
                finish = { success ->
                    if (success) {
                        // The result must be set before finish() for the caller to receive it;
                        // success maps to RESULT_OK, anything else to RESULT_CANCELED.
                        setResult(Activity.RESULT_OK)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                    finish()
                }
            )
        }
    }
}
