/*
 * Holds one changed group field as a key and its new value, both strings.
 * GroupTipsElement.addGroupInfoChangeItem collects these, and GroupListener.onGroupInfoChanged
 * receives a list of them.
 */
package com.im.imsdk.group;

/**
 * 群资料变更项：变更的键与新值
 */
public class GroupInfoChangeItem {
    private String customInfoKey;
    private String valueChanged;

    public void setCustomInfoKey(String customInfoKey) {
        this.customInfoKey = customInfoKey;
    }

    public void setValueChanged(String valueChanged) {
        this.valueChanged = valueChanged;
    }

    public String getCustomInfoKey() {
        return customInfoKey;
    }

    public String getValueChanged() {
        return valueChanged;
    }
}
