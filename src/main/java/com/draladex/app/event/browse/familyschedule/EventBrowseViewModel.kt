/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package com.draladex.app.event.browse.familyschedule

import androidx.lifecycle.ViewModel

class EventBrowseViewModel : ViewModel()
