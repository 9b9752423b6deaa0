/*
 * Two helpers: getOrThrow unwraps an ApiResult.Success or throws its Failure as an IOException
 * without a throws clause, and toBearerAuthorization turns a token into a Bearer header value or
 * null.
 */
package com.android.steadywork.email.original.data.file;

import com.android.steadywork.email.original.data.network.ApiResult;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class RemoteFileUploaderKt {

    static final <T> T getOrThrow(ApiResult<? extends T> result) {
        if (result instanceof ApiResult.Success) {
            return (T) ((ApiResult.Success) result).getData();
        }
        if (!(result instanceof ApiResult.Failure)) {
            throw new NoWhenBranchMatchedException();
        }
        ApiResult.Failure failure = (ApiResult.Failure) result;
        // sneakyThrow always throws, so the outer throw never runs and only tells the compiler the
        // method ends here; the Failure's message and cause carry over into the IOException.
        throw sneakyThrow(new IOException(failure.getMessage(), failure.getCause()));
    }

    static final String toBearerAuthorization(String token) {
        String trimmed;
        if (token != null) {
            trimmed = StringsKt.trim(token).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        // Example: " abc " trims to "abc" and yields "Bearer abc", while null, "" or "   " end up
        // empty here and the method returns null.
        if (trimmed.length() <= 0) {
            trimmed = null;
        }
        if (trimmed != null) {
            return "Bearer " + trimmed;
        }
        return null;
    }

    // Throws a checked exception without declaring it, as Kotlin code may.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
