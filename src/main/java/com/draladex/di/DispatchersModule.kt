/*
 * Binds the Main, IO and Default coroutine dispatchers into Hilt's singleton graph under
 * qualifiers, so consumers inject a CoroutineDispatcher by annotation instead of naming
 * Dispatchers directly.
 */
package com.draladex.di

import com.draladex.di.qualifiers.DefaultDispatcher
import com.draladex.di.qualifiers.IoDispatcher
import com.draladex.di.qualifiers.MainDispatcher

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatchersModule {
    @Provides @MainDispatcher fun provideMain(): CoroutineDispatcher = Dispatchers.Main
    @Provides @IoDispatcher fun provideIo(): CoroutineDispatcher = Dispatchers.IO
    @Provides @DefaultDispatcher fun provideDefault(): CoroutineDispatcher = Dispatchers.Default
}
