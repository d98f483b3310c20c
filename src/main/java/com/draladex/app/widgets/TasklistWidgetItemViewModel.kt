/*
 * A mutable, Java-serializable model of one widget row. ItemTaskList shows its title, date and
 * repeat strings as given, plus the photo marker and checked flag.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.common.MetaId
import java.io.Serializable

class TasklistWidgetItemViewModel : Serializable {
	var metaId: MetaId? = null
	var taskCategMetaId: MetaId? = null
	var emoji: String? = null
	var title: String? = null
	var desc: String? = null
	var dueDate: String? = null
	var overdueDate: String? = null
	var repeat: String? = null
	var isHeader = false
	var closedOrChecked = false
	var visible = true
	var hasPhoto = false
}
