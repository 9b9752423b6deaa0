/*
 * Wraps email feature content in a MaterialTheme, replaces the default click indication with
 * EmailNoIndication, and passes the dependencies straight to the content lambda.
 */
package com.android.steadywork.email.presentation

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.android.steadywork.email.api.EmailFeatureDependencies

@Composable
fun EmailFeatureRoot(
    dependencies: EmailFeatureDependencies,
    content: @Composable (EmailFeatureDependencies) -> Unit
) {
    CompositionLocalProvider(LocalIndication provides EmailNoIndication) {
        MaterialTheme {
            content(dependencies)
        }
    }
}
