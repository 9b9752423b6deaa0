package com.android.steadywork.email.original.presentation.viewmodel;

import gf0.l_2;

public final class MailListViewModelKt {
    /**
     * Reserved pseudo-folder path for starred mail. It must differ from the group path below.
     */
    @l_2
    public static final String STARRED_MAIL_FOLDER_PATH = "__starred_mail_folder__";
    @l_2
    public static final String MAIL_FOLDER_GROUP_PATH = "__my_folder_group__";
}
