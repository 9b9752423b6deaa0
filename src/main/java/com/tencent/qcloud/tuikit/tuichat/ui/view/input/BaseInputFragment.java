package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import androidx.fragment.app.Fragment;

/**
 * A panel of the chat input area (emoji, stickers), shown below the text box.
 */
public class BaseInputFragment extends Fragment {
}
