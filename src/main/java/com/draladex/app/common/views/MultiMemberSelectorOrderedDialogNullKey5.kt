/*
 * A key function that returns null for any item passed to it.
 */
package com.draladex.app.common.views

object MultiMemberSelectorOrderedDialogNullKey5 : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
