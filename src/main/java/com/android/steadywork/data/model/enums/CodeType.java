/*
 * Identifies why a verification code is requested, through the int from getType. The reasons are
 * registration (0), login (1), password reset (2), real-name check (3) and account binding (4).
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 验证码类型
 */
public enum CodeType {

    Register(0),                // 注册时
    Login(1),                   // 登录
    ForgetPassword(2),          // 忘记密码
    Authentication(3),          // 实名验证
    BindAccount(4);             // 绑定账号

    private static final EnumEntries<CodeType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CodeType> getEntries() {
        return entries;
    }


    /**
     * Sent or compared as the code, so the literal values, not the constant names, define the
     * meaning.
     */
    private final int type;

    CodeType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
