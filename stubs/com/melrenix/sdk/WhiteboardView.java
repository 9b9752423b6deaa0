// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the view that the board is drawn in. The renderer is not rebuilt: the view stays a plain
// bridge page that shows the room's background.
package com.melrenix.sdk;

import android.content.Context;
import android.content.ContextWrapper;

import wendu.dsbridge.DWebView;

public class WhiteboardView extends DWebView implements JsBridgeInterface {
    public WhiteboardView(Context context) {
        super(context);
    }

    /** The application-bound context a long-lived board view is made with. */
    public static Context getFixedContext(Context context) {
        return new ContextWrapper(context.getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                return context.getSystemService(name);
            }
        };
    }

    @Override
    public void callFocusView() {
        requestFocus();
    }
}
