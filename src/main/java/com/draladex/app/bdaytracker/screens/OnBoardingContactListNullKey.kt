/*
 * Key function that returns null for every item, whatever its value.
 */
package com.draladex.app.bdaytracker.screens

object OnBoardingContactListNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
