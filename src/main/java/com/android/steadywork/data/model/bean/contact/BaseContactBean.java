/*
 * Adds the list-row state that contact beans share to the pinyin index base class: a checked flag,
 * a separate meeting-reminder checked flag, a nesting level, a hidden flag and a show-in-bottom
 * flag. The accessors are final, so subclasses cannot change how this state is read or written.
 * getChildNode stays overridable and by default reports no children.
 */
package com.android.steadywork.data.model.bean.contact;

import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexPinyinBean;

import androidx.annotation.Nullable;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseContactBean extends BaseIndexPinyinBean implements MultiItemEntity {
    private boolean isSelected;
    private boolean isMeetingRemindSelect;
    private int level;
    private boolean isHide;
    /**
     * Starts true, so a bean counts as shown in the bottom area until a caller clears it; the
     * other flags start false and level starts at 0.
     */
    private boolean isShowInBottom = true;

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** The same flag, for callers that read it as "selected". */
    public final boolean getSelected() {
        return this.isSelected;
    }

    public final boolean isMeetingRemindSelect() {
        return this.isMeetingRemindSelect;
    }

    public final void setMeetingRemindSelect(boolean isMeetingRemindSelect) {
        this.isMeetingRemindSelect = isMeetingRemindSelect;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final boolean isHide() {
        return this.isHide;
    }

    public final void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public final boolean isShowInBottom() {
        return this.isShowInBottom;
    }

    public final void setShowInBottom(boolean isShowInBottom) {
        this.isShowInBottom = isShowInBottom;
    }

    @Nullable
    public List<Object> getChildNode() {
        return null;
    }
}
