/*
 * Lists three detail actions: edit, duplicate and delete.
 */
package com.draladex.app.bdaytracker.screens

enum class EventDetailOption {
    EDIT,
    DUPLICATE,
    DELETE
}
