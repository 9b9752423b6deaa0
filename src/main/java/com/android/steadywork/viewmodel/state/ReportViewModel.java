/*
 * Holds the report form's state: the description length as an observable int and the pictures
 * picked for upload.
 */
package com.android.steadywork.viewmodel.state;

import com.luck.picture.lib.entity.LocalMedia;

import org.jetbrains.annotations.NotNull;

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
    @NotNull
    private final IntObservableField length = new IntObservableField(0);

    /**
     * A final ArrayList of picked media; callers change it in place, since the reference cannot be
     * swapped.
     */
    @NotNull
    private final List<LocalMedia> selectPicList = new ArrayList<>();

    /**
     * Starts at 0 and is not computed here; the editor must store the new length on each change.
     */
    public final @NotNull IntObservableField getLength() {
        return length;
    }

    public final @NotNull List<LocalMedia> getSelectPicList() {
        return selectPicList;
    }

}
