/*
 * Declares no overrides, so every callback keeps the interface defaults and consumes nothing.
 */
package com.draladex.app.common.views

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

class MemberListNestedScrollConnection() : NestedScrollConnection
