/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge): a WebView whose page and Java call each other
 * through DSBridge's messages, on addJavascriptInterface and evaluateJavascript. The page calls
 * "namespace.method" of an object given to addJavascriptObject through the "_dsbridge" interface;
 * Java calls a page handler with callHandler, and the page's answer reaches the OnReturnValue.
 * An object's methods that the page may call are the @JavascriptInterface ones that take one
 * argument; their result is answered at once.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.special.OnReturnValue;

public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> pendingReturns = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallId;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Lets the page call the @JavascriptInterface methods of {@code object} as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int callId;
        synchronized (pendingReturns) {
            callId = ++nextCallId;
            if (handler != null) {
                pendingReturns.put(callId, handler);
            }
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", callId);
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluateJavascript("window._handleMessageFromNative && window._handleMessageFromNative(" + message + ")");
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /** Runs {@code script} in the page, on the main thread. */
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> super.evaluateJavascript(script, null));
        }
    }

    /** The page's answer to callHandler: {id, data, complete}. */
    @SuppressWarnings("unchecked")
    private void returnValue(JSONObject answer) {
        int callId = answer.optInt("id");
        OnReturnValue<Object> handler;
        synchronized (pendingReturns) {
            handler = (OnReturnValue<Object>) (answer.optBoolean("complete", true)
                    ? pendingReturns.remove(callId) : pendingReturns.get(callId));
        }
        if (handler != null) {
            Object data = answer.opt("data");
            mainHandler.post(() -> handler.onValue(data == JSONObject.NULL ? null : data));
        }
    }

    private final class Bridge {
        /** {@code argument} is {data, _dscbstub}; the answer is {code, data}, code 0 when the call ran. */
        @JavascriptInterface
        public String call(String method, String argument) {
            JSONObject result = new JSONObject();
            try {
                JSONObject call = argument == null || argument.isEmpty() ? new JSONObject() : new JSONObject(argument);
                Object data = call.opt("data");
                if (method.equals("_dsb.returnValue")) {
                    returnValue((JSONObject) data);
                    return result.put("code", 0).toString();
                }
                int dot = method.lastIndexOf('.');
                Object target;
                synchronized (javascriptObjects) {
                    target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
                }
                Method javaMethod = target == null ? null : target.getClass().getMethod(method.substring(dot + 1), Object.class);
                if (javaMethod == null || !javaMethod.isAnnotationPresent(JavascriptInterface.class)) {
                    return result.put("code", -1).put("data", "no method " + method).toString();
                }
                Object value = javaMethod.invoke(target, data == JSONObject.NULL ? null : data);
                result.put("code", 0).put("data", value == null ? JSONObject.NULL : value);
                String callback = call.optString("_dscbstub");
                if (!callback.isEmpty()) {
                    evaluateJavascript("window." + callback + " && window." + callback + "(" + result + ")");
                }
            } catch (NoSuchMethodException e) {
                return safePut(result, -1, "no method " + method);
            } catch (Exception e) {
                return safePut(result, -1, String.valueOf(e));
            }
            return result.toString();
        }

        private String safePut(JSONObject result, int code, String data) {
            try {
                return result.put("code", code).put("data", data).toString();
            } catch (JSONException e) {
                return "{\"code\":-1}";
            }
        }
    }
}
