package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.dranero.fiz.api.profile.IProfile

/**
 * Each lambda here captures nothing, so one instance is built when the object loads and shared;
 * every getter returns that same stored reference on each call.
 */
@OptIn(ExperimentalMaterial3Api::class)
object `ComposableSingletons$OnBoardingKt` {
    // Profile content that draws nothing
    private val `lambda$2022341034`: @Composable (IProfile) -> Unit = { }

    // Empty title of the hidden top bar
    private val `_lambda$_751313046`: @Composable () -> Unit = { }

    // Fully transparent top bar that only reserves its space
    private val `lambda$330717862`: @Composable () -> Unit = {
        TopAppBar(
            `_lambda$_751313046`,
            Modifier.alpha(0.0f)
        )
    }

    // Empty title of the hidden top bar
    private val `lambda$2108945165`: @Composable () -> Unit = { }

    // Fully transparent top bar that only reserves its space
    private val `lambda$1551721033`: @Composable () -> Unit = {
        TopAppBar(
            `lambda$2108945165`,
            Modifier.alpha(0.0f)
        )
    }

    // Placeholder avatar for a profile
    private val `_lambda$_69990740`: @Composable (IProfile) -> Unit = {
        Image(
            painterResource(R.drawable.avatar_mother),
            "",
            Modifier.size(32.dp)
        )
    }

    /**
     * The profile argument is ignored: every profile shows the same 32dp image.
     */
    fun `getLambda$_69990740$app_draladexProd`(): @Composable (IProfile) -> Unit = `_lambda$_69990740`

    fun `getLambda$_751313046$app_draladexProd`(): @Composable () -> Unit = `_lambda$_751313046`

    /**
     * Same layout as the 330717862 bar but a separate instance, so these two getters never return
     * the same reference.
     */
    fun `getLambda$1551721033$app_draladexProd`(): @Composable () -> Unit = `lambda$1551721033`

    fun `getLambda$2022341034$app_draladexProd`(): @Composable (IProfile) -> Unit = `lambda$2022341034`

    fun `getLambda$2108945165$app_draladexProd`(): @Composable () -> Unit = `lambda$2108945165`

    fun `getLambda$330717862$app_draladexProd`(): @Composable () -> Unit = `lambda$330717862`
}
