/*
 * Search limits: a 300 millisecond debounce delay and a 100-character cap on query length.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

public final class MailSearchControllerKt {
    public static final long MAIL_SEARCH_DEBOUNCE_MILLIS = 300L;
    public static final int MAX_MAIL_SEARCH_QUERY_LENGTH = 100;
}
