/*
 * Supplies a key function that returns null for every input.
 */
package com.draladex.app.bdaytracker.screens

val DefaultItemKey: (Any?) -> Any? = { null }
