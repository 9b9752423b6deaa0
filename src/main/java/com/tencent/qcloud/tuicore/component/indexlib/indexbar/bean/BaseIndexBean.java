package com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean;

import java.io.Serializable;

/**
 * An item of a list grouped by initial letter: the letter it is shown under.
 */
public class BaseIndexBean implements Serializable {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    /** Whether the list shows the letter as a header above this item's group. */
    public boolean isShowSuspension() {
        return true;
    }
}
