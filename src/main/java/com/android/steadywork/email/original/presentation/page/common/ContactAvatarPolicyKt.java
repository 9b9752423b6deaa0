/*
 * Decides whether a contact's remote avatar may be shown. A disabled flag, a null or unparsable
 * string, or a last path segment that is blank or a default placeholder all give null; otherwise
 * it returns OkHttp's normalized form of the parsed URL, not the raw input.
 */
package com.android.steadywork.email.original.presentation.page.common;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

public final class ContactAvatarPolicyKt {
    // Returns the avatar URL only when it parses and its last path segment is not a default placeholder.
    @Nullable
    public static final String contactAvatarUrl(@Nullable String remoteAvatar, boolean enabled) {
        if (!enabled) {
            return null;
        }
        if (remoteAvatar != null) {
            // Trimming first lets a value with surrounding spaces still parse.
            java.lang.String it = StringsKt.trim(remoteAvatar).toString();
            if (it != null) {
                HttpUrl httpUrl = HttpUrl.parse(it);
                if (httpUrl != null) {
                    Object last = CollectionsKt.lastOrNull(httpUrl.pathSegments());
                    if (last == null) {
                        last = "";
                    }
                    java.lang.String segment = (java.lang.String) last;
                    // A trailing slash or a bare host gives an empty last segment, which counts as
                    // no avatar.
                    if (!StringsKt.isBlank(segment)) {
                        // Matching ignores case, so a path ending in Default_Avatar.PNG is still
                        // treated as the placeholder.
                        if (!StringsKt.equals(segment, "default_avatar.png", true)) {
                            if (!StringsKt.equals(segment, "default_avatar", true)) {
                                return httpUrl.toString();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
