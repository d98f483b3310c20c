/*
 * Key function that returns null for every item passed in.
 */
package com.draladex.app.bdaytracker.screens

object EventDetailsNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?) : Nothing? = null

}
