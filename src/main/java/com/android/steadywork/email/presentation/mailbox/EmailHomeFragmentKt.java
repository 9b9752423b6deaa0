/*
 * Exposes a Compose static composition local that carries an EmailAccountAvatarProvider down the
 * UI tree; composables read it through the public getter, and where no ancestor provides a value
 * they receive whatever the default factory returns.
 */
package com.android.steadywork.email.presentation.mailbox;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.android.steadywork.email.api.EmailAccountAvatarProvider;

import org.jetbrains.annotations.NotNull;

public final class EmailHomeFragmentKt {
    private final static EmailAccountAvatarProvider createDefaultEmailAccountAvatarProvider() {
        return null;
    }

    @NotNull
    private final static ProvidableCompositionLocal<EmailAccountAvatarProvider> LocalEmailAccountAvatarProvider = CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultEmailAccountAvatarProvider());

    @NotNull
    public final static ProvidableCompositionLocal<EmailAccountAvatarProvider> getLocalEmailAccountAvatarProvider() {
        return LocalEmailAccountAvatarProvider;
    }
}
