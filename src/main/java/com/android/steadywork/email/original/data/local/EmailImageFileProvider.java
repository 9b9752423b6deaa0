/*
 * Subclasses FileProvider without overriding or adding anything, so it behaves exactly like the
 * AndroidX FileProvider.
 */
package com.android.steadywork.email.original.data.local;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.FileProvider;

@StabilityInferred(parameters = 0)
public final class EmailImageFileProvider extends FileProvider {

    public static final int $stable = 8;

}
