/*
 * Holds an enterprise account state as a code from 0 to 6, including Approve at 4, read through
 * getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnterpriseStatus {

      /**
       * Only this enum and not EnterpriseStatusEnum defines code 4, so their ordinals differ from
       * Reject onward: Reject is ordinal 5 here and ordinal 4 there.
       */
      None(0),
      Normal(1),
      Disable(2),
      WaitCheck(3),
      Approve(4),
      Reject(5),
      TrialEnd(6);

    private static final EnumEntries<EnterpriseStatus> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EnterpriseStatus> getEntries() {
        return entries;
    }

    private final int type;

    EnterpriseStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
