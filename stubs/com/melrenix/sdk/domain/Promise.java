// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the callback of an asynchronous room call.
package com.melrenix.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
