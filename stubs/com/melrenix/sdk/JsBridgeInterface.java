// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the JavaScript bridge of the board page.
package com.melrenix.sdk;

import wendu.dsbridge.special.OnReturnValue;

public interface JsBridgeInterface {
    void addJavascriptObject(Object object, String name);

    void callFocusView();

    <T> void callHandler(String method, Object[] args, OnReturnValue<T> callback);

    <T> void callHandler(String method, OnReturnValue<T> callback);

    void callHandler(String method, Object[] args);

    void evaluateJavascript(String script);
}
