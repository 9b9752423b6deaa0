/*
 * Declares no members, so any class may implement it to act as a channel handle.
 */
package com.android.steadywork.email.domain;

public interface EmailAccountRuntimeChannelHandle {
}
