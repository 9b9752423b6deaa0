package com.android.steadywork.data.model.enums;

/**
 * The fields of a user's card that an enterprise may show (the display keys of contacts and QR
 * codes).
 */
public enum UserInfoDisplayEnum {
    HeadPortrait(1),
    Name(2),
    Alias(3),
    EnglishName(4),
    Sex(5),
    PhoneNo(6),
    Company(7),
    CompanyAddress(8),
    Department(9),
    Post(10),
    Supervisor(11),
    CardTitel(12),
    Address(13),
    Nativeplace(14),
    Nationality(15),
    Education(16),
    Major(17),
    EmergencyContact(18),
    IDCard(19),
    PassportName(20),
    PassportNo(21),
    Bank(22),
    BankName(23),
    BankCard(24);

    private final int value;

    UserInfoDisplayEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
