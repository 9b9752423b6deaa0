package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class GroupChatViewModel extends BaseViewModel {

    /**
     * Plain field, not observable, so setting it notifies nothing; it starts false.
     */
    private boolean isClickBusinessCardSaveButton = false;

    public final boolean isClickBusinessCardSaveButton() {
        return isClickBusinessCardSaveButton;
    }

    public final void setClickBusinessCardSaveButton(boolean clickBusinessCardSaveButton) {
        isClickBusinessCardSaveButton = clickBusinessCardSaveButton;
    }
}
