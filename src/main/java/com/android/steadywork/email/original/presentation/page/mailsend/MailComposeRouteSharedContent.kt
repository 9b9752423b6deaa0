package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

// Loading indicator shown while the compose route is being prepared.
internal val composeLoadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator()
}
