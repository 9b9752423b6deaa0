package com.android.steadywork.generated.callback;

/**
 * Runnable that the binding classes hand out for lambda expressions: it runs the binding's
 * callback with the id that tells which expression it stands for.
 */
public final class Runnable implements java.lang.Runnable {
    final Listener mListener;
    final int mSourceId;

    public Runnable(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId );
    }

    public interface Listener {
        void _internalCallbackRun(int sourceId );
    }
}
