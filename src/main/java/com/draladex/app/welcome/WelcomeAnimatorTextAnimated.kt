/*
 * Suspends the calling coroutine for as many milliseconds as the shared reference holds when it is
 * called; zero or negative values return at once.
 */
package com.draladex.app.welcome

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun delayBySpeed(speed:Ref.LongRef){
   delay(speed.element)
}
