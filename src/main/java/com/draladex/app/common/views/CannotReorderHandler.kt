/*
 * Runs the dialog's onCannotReorder callback only while its canReorder flag is false.
 */
package com.draladex.app.common.views

private class CannotReorderHandler(val dialog: MultiMemberSelectorOrderedDialog) : () -> Unit {
    override fun invoke() {
        if (!dialog.canReorder) {
            dialog.onCannotReorder.invoke()
        }
    }
}
