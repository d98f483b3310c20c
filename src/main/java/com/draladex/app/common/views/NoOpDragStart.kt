package com.draladex.app.common.views

/**
 * No operation callback without arguments.
 */
private object NoOpDragStart : (() -> Unit) {
    /**
     * Shared singleton, so every caller passes the same callback instance.
     */
    override fun invoke() {
        // No operation - intentionally empty
    }
}
