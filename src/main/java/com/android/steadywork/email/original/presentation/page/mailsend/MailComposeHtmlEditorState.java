package com.android.steadywork.email.original.presentation.page.mailsend;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import gf0.l_2;

@StabilityInferred(parameters = 0)
public final class MailComposeHtmlEditorState extends ViewModel {
    public static final int $stable = 8;
    @l_2
    private final MailComposeHtmlEditorController controller = new MailComposeHtmlEditorController();

    @l_2
    public final MailComposeHtmlEditorController getController() {
        return controller;
    }
}
