package com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean;

/**
 * An item grouped by the initial of the pinyin of its name.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    /** The name whose pinyin decides the item's letter. */
    public abstract String getTarget();
}
