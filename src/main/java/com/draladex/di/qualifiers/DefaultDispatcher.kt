/*
 * Qualifier selecting the Default dispatcher binding provided by DispatchersModule.
 */
package com.draladex.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
