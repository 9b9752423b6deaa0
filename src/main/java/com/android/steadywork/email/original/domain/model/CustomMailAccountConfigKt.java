/*
 * Maps a connection security setting to an int code: CLEAR gives 1, START_TLS 2 and TLS 4. Any
 * other constant throws NoWhenBranchMatchedException, and a null argument fails in the switch.
 */
package com.android.steadywork.email.original.domain.model;

import com.android.steadywork.email.api.EmailConnectionSecurity;

import kotlin.NoWhenBranchMatchedException;

public final class CustomMailAccountConfigKt {

    static final int connectionType(EmailConnectionSecurity security) {
        switch (security) {
            case CLEAR:
                return 1;
            case START_TLS:
                return 2;
            case TLS:
                return 4;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
