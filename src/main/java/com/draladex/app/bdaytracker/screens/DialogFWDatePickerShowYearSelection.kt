/*
 * Shows a Compose date picker inside a full-screen dialog fragment with no title. The constructor
 * carries the initial date, the year, leap-year and switch flags, and two callbacks. When the
 * picker reports a dismissal or a change, the fragment closes first and the event then goes on to
 * those callbacks.
 */
package com.draladex.app.bdaytracker.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.draladex.R
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import java.time.LocalDate
import java.time.LocalDateTime

class DialogFWDatePickerShowYearSelection(
    val initialDate: LocalDate = LocalDate.now(),
    val initialShowYear: Boolean = true,
    val forceLeapYear: Boolean = true,
    val showYearSwitch: Boolean = true,
    val onDismiss: () -> Unit = {},
    val onModification: (LocalDateTime, Boolean) -> Unit = { _, _ -> },
) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.dialogFullScreenWithStatusBar)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                DralaDexTheme {
                    // Each wrapper lambda is remembered with the fragment as key, so the picker
                    // gets the same instance on every recomposition.
                    FWDatePickerShowYearSelection(
                        initialDate = initialDate,
                        initialShowYear = initialShowYear,
                        forceLeapYear = forceLeapYear,
                        showYearSwitch = showYearSwitch,
                        onDismiss = remember(this@DialogFWDatePickerShowYearSelection) {
                            {
                                dismiss()
                                // The caller learns of the dismissal only after this fragment has
                                // already been asked to close.
                                onDismiss()
                            }
                        },
                        onModification = remember(this@DialogFWDatePickerShowYearSelection) {
                            { localDateTime: LocalDateTime, yearIndicatorChanged: Boolean ->
                                dismiss()
                                // The chosen date-time and the year-indicator flag pass through
                                // from the picker unchanged.
                                onModification(localDateTime, yearIndicatorChanged)
                            }
                        }
                    )
                }
            }
        }
    }
}
