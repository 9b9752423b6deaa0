// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.BaseResponse: the envelope every server
// answer comes in; the app's response class says when it is a success and where code, message,
// data and server time are. Kotlin callers read these as properties (isSuccess, requestTime).
package me.hgj.jetpackmvvm.network;

public abstract class BaseResponse<T> {
    public abstract boolean isSuccess();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();

    public abstract long getRequestTime();
}
