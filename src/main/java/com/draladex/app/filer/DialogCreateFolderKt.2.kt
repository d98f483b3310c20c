package com.draladex.app.filer

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.util.KeyboardUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean

// Top bar of the folder-creation dialog: a close button on the left and a confirm button on the right.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateFolderTopBar(bean: FolderBean, context: Context, callbackDialog: (MetaId?) -> Unit) {
    // The transparent container lets the dialog's own background show behind the two round
    // buttons; the title slot stays empty.
    TopAppBar(
        title = {},
        modifier = Modifier,
        navigationIcon = {
            Row {
                // This 10dp inset is mirrored by the spacer after the confirm button, keeping both
                // buttons equally far from the edges.
                Spacer(modifier = Modifier.width(10.dp))
                // RoundedCornerShape(50) means 50 percent corners, so the 36dp square becomes a
                // circle of 18dp radius.
                Surface(
                    shadowElevation = 8.dp,
                    shape = RoundedCornerShape(50),
                    modifier = Modifier.size(36.dp)
                ) {
                    // Both buttons cast getActivity(context) to Activity before hiding the
                    // keyboard, so this must run under a context that resolves to an Activity;
                    // otherwise the click throws.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = true),
                            onClick = {
                                // Closing the dialog: no folder was created
                                KeyboardUtil.hideKeyboard(getActivity(context) as Activity)
                                callbackDialog(null)
                            }
                        )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.common_close_24dp),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        },
        actions = {
            Row {
                // Confirming hands the bean's metaId back, while closing hands back null. Clip
                // comes before clickable so the ripple and touch area stay inside the 36dp circle.
                Surface(
                    shadowElevation = 8.dp,
                    shape = RoundedCornerShape(50),
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(50))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = true),
                            onClick = {
                                KeyboardUtil.hideKeyboard(getActivity(context) as Activity)
                                callbackDialog(bean.metaId)
                            }
                        )
                ) {
                    // fillMaxSize lets the 24dp icon centre within the full 36dp surface.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}
