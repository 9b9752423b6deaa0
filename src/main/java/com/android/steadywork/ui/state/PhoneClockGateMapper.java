/*
 * Converts a nullable PhoneClockInViewType into a PunchScreenFlags.PhoneClockGate by comparing its
 * type code against three known view types in turn, returning at the first match.
 */
package com.android.steadywork.ui.state;

import com.android.steadywork.data.model.enums.PhoneClockInViewType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 功能 : 将 PhoneClockInViewType 映射为 PhoneClockGate，无法匹配时返回 Unknown
 */
public final class PhoneClockGateMapper {

    @NonNull
    public static final PunchScreenFlags.PhoneClockGate toGate(@Nullable PhoneClockInViewType type) {
        // A null input leaves typeValue null, which fails every check below and falls through to
        // Unknown.
        Integer typeValue = type != null ? type.getType() : null;

        // The null test comes first in each check, so a null code never reaches the comparison.
        boolean isInRange = typeValue != null && typeValue == PhoneClockInViewType.InRange.getType();
        if (isInRange) {
            return PunchScreenFlags.PhoneClockGate.InRange;
        }

        boolean isNotConnectWifi = typeValue != null && typeValue == PhoneClockInViewType.NotConnectWifi.getType();
        if (isNotConnectWifi) {
            return PunchScreenFlags.PhoneClockGate.NotConnectWifi;
        }

        boolean isNotInLocation = typeValue != null && typeValue == PhoneClockInViewType.NotInLocation.getType();
        if (isNotInLocation) {
            return PunchScreenFlags.PhoneClockGate.NotInLocation;
        }

        // Reached for null input or for any type code that matches none of InRange, NotConnectWifi
        // or NotInLocation.
        return PunchScreenFlags.PhoneClockGate.Unknown;
    }
}
