/*
 * Turns a possibly null collection of contact users into a new mutable list. The list keeps only
 * users whose tenant id and user id are both positive, and it is empty rather than null when
 * nothing passes.
 */
package com.android.steadywork.data.model.bean;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AllMeUsersKt {
    @NotNull
    public static final List<ContactUserBean> validAllMeUsers(@Nullable Iterable<ContactUserBean> users) {
        // Null elements are dropped first, so the field reads in the loop never meet null. A null
        // input skips the loop and falls through to the empty list.
        List<ContactUserBean> nonNullUsers = users != null ? CollectionsKt.filterNotNull(users) : null;
        if (nonNullUsers != null) {
            ArrayList<ContactUserBean> result = new ArrayList<>();
            for (ContactUserBean user : nonNullUsers) {
                // keep only users bound to a tenant with a valid user id
                if (user.tenantId > 0 && user.userId > 0L) {
                    result.add(user);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }
}
