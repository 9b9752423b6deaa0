/*
 * Holds the maximum contact name length, fixed at 50.
 */
package com.android.steadywork.email.original.presentation.page.contacts;

public final class ContactFormInputKt {
    public static final int CONTACT_NAME_MAX_LENGTH = 50;
}
