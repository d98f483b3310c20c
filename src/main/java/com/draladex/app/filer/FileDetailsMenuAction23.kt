/*
 * Wraps a call to runFileDetailsAction23 as a no-argument Function0, holding its two refs, two
 * states, file model and context so it can serve as a callback.
 */
package com.draladex.app.filer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class FileDetailsMenuAction23(private val ref0: Ref.ObjectRef<*>, private val ref1: Ref.ObjectRef<*>, private val state0: MutableState<*>, private val state1: MutableState<*>, private val model: FileManagerFolderItemViewModel.FileManagerFileViewModel, private val context: Context): Function0<Unit> {
    override fun invoke(): Unit {
        runFileDetailsAction23(ref0, ref1, state0, state1, model, context)
    }
}
