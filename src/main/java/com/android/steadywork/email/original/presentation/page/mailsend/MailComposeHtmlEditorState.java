/*
 * ViewModel that owns one MailComposeHtmlEditorController. The controller is created with the
 * ViewModel, and every getController call returns that same instance, so the controller lives
 * exactly as long as this ViewModel.
 */
package com.android.steadywork.email.original.presentation.page.mailsend;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MailComposeHtmlEditorState extends ViewModel {
    public static final int $stable = 8;
    @NotNull
    private final MailComposeHtmlEditorController controller = new MailComposeHtmlEditorController();

    @NotNull
    public final MailComposeHtmlEditorController getController() {
        return controller;
    }
}
