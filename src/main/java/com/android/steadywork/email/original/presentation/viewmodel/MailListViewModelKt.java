/*
 * Fixed path strings for the starred view and the folder group. They are compared as text, so
 * their exact spelling matters.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class MailListViewModelKt {
    @NotNull
    public static final String STARRED_MAIL_FOLDER_PATH = "__starred_mail_folder__";
    @NotNull
    public static final String MAIL_FOLDER_GROUP_PATH = "__my_folder_group__";
}
