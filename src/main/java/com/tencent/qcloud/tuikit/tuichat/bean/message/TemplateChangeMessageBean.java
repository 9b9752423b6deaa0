/*
 * Holds a template-change notification. onProcessMessage copies title, content, the JSON string
 * contentNew, the record id and the receiver list from the SDK element. When contentNew is
 * non-empty, it parses it into ContentNewBean and replaces title and content with localized
 * approval strings filled from the parsed nickname and name. The chosen title then becomes extra,
 * which onGetDisplayString returns.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMTemplateChangeElem;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class TemplateChangeMessageBean extends BaseNotificationMessageBean {
    private String content;

    private String contentNew;

    private String title;

    @Override
    public String getContent() {
        return content;
    }

    public String getContentNew() {
        return contentNew;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getTemplateChangeElem() != null) {
            V2TIMTemplateChangeElem elem = v2TIMMessage.getTemplateChangeElem();
            this.title = elem.getTitle();
            this.content = elem.getContent();
            this.contentNew = elem.getContentNew();
            // recordId and receiverList are not declared here; they are fields inherited from
            // BaseNotificationMessageBean.
            this.recordId = elem.getRecordId();
            this.receiverList = elem.getReceiverList();

            // An empty or null contentNew leaves the element's own title and content in place.
            if (!TextUtils.isEmpty(contentNew)) {
                ContentNewBean contentNewBean = GsonUtil.jsonToBean(contentNew, ContentNewBean.class);

                // The format arguments go nickname first, then name.
                this.content = TUIChatService.getAppContext()
                        .getString(R.string.approve_template_message_content,
                                ContentNewBean.nickNameOf(contentNewBean),
                                ContentNewBean.nameOf(contentNewBean));
                this.title = TUIChatService.getAppContext().getString(R.string.approve_template_message_title);
            }
        }

        // extra gets the title alone, with no bracketed label.
        setExtra(title);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentNew(String contentNew) {
        this.contentNew = contentNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gson target for the contentNew JSON, read only through nickName and name.
     */
    public static class ContentNewBean {
        private String name;
        private String nickName;

        /**
         * Static accessors take the parsed bean as an argument and read its field directly.
         */
        public static String nameOf(ContentNewBean o) {
            return o.name;
        }

        public static String nickNameOf(ContentNewBean o) {
            return o.nickName;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
