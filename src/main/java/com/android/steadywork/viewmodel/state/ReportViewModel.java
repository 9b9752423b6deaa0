package com.android.steadywork.viewmodel.state;

import com.luck.picture.lib.entity.LocalMedia;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

/**
 * 举报ViewModel
 */
public final class ReportViewModel extends BaseViewModel {

    /**
     * 描述字数长度
     */
    @NonNull2
    private final IntObservableField length = new IntObservableField(0);

    /**
     * Returned by reference, so callers add and remove picked media in place.
     */
    @NonNull2
    private final List<LocalMedia> selectPicList = new ArrayList<>();

    /**
     * Starts at 0 and changes only when a caller sets it.
     */
    public final @NonNull2 IntObservableField getLength() {
        return length;
    }

    public final @NonNull2 List<LocalMedia> getSelectPicList() {
        return selectPicList;
    }

}
