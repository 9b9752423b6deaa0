package com.im.imsdk.enums;

/**
 * 快捷回复的操作类型，以序号传给服务端：0 无，1 撤回，2 替换
 */
public enum SGIMQuickOprType {
    SGIMQuickOprTypeNone,
    SGIMQuickOprTypeRevoke,
    SGIMQuickOprTypeReplace
}
