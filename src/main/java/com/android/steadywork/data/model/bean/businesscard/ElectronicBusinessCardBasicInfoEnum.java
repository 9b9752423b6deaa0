/*
 * Gives ten business card info items int codes 1 through 10 in declaration order. For each
 * constant getType() is one above ordinal(); for example, Name has ordinal 2 and code 3. All
 * constants are cached in an entries list at class load.
 */
package com.android.steadywork.data.model.bean.businesscard;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ElectronicBusinessCardBasicInfoEnum {
    CompanyLogo(1),
    Avatar(2),
    Name(3),
    Position(4),
    PhoneNo(5),
    CompanyOfficeNumber(6),
    CompanyAddress(7),
    QRCode(8),
    Email(9),
    CompanyWeb(10);

    @NotNull
    static private final EnumEntries<ElectronicBusinessCardBasicInfoEnum> $ENTRIES;
    /**
     * This is stored apart from ordinal, so inserting or reordering constants only changes a code
     * if the constructor argument changes.
     */
    private final int type;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    ElectronicBusinessCardBasicInfoEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<ElectronicBusinessCardBasicInfoEnum> getEntries() {
        return $ENTRIES;
    }
}
