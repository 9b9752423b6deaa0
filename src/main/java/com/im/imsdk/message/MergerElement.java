/*
 * Represents a merged-forward message: a title, summary lines, fallback text and the forwarded
 * messages, all kept as fields. getMergeMessage turns them into one JSON object. It maps each
 * Message to a MessageBean, then either writes the list inline or leaves it to jsonMsgKey.
 * setOriginalMessage reverses this: it parses that JSON and maps the beans back into Messages.
 * Both original-message accessors are overridden and never touch the base class's stored string,
 * so the fields are the only state.
 */
package com.im.imsdk.message;

import android.text.TextUtils;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageMapping;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合并转发消息元素：msgList 为被合并的消息，过大时加密上传，jsonMsgKey 为服务端文件
 */
public class MergerElement extends MessageBaseElement {
    private String title;
    private List<Message> msgList;
    private String jsonMsgKey;
    private String localJsonMsgKey;
    /**
     * 转发时从被合并消息的第几条开始
     */
    private int startIndex;
    /**
     * 合并消息的摘要行与不支持时显示的文字
     */
    private List<String> abstractList;
    private String compatibleText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Message> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<Message> msgList) {
        this.msgList = msgList;
    }

    public String getJsonMsgKey() {
        return jsonMsgKey;
    }

    public void setJsonMsgKey(String jsonMsgKey) {
        this.jsonMsgKey = jsonMsgKey;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public List<String> getAbstractList() {
        // When unset, this returns a fresh empty list without storing it. Items added to that
        // returned list are lost, so use setAbstractList to keep them.
        return abstractList == null ? new ArrayList<>() : abstractList;
    }

    public void setAbstractList(List<String> abstractList) {
        this.abstractList = abstractList;
    }

    public String getCompatibleText() {
        return compatibleText;
    }

    public void setCompatibleText(String compatibleText) {
        this.compatibleText = compatibleText;
    }

    public String getLocalJsonMsgKey() {
        return localJsonMsgKey;
    }

    public void setLocalJsonMsgKey(String localJsonMsgKey) {
        this.localJsonMsgKey = localJsonMsgKey;
    }

    /**
     * 被合并消息的 JSON（MessageBean 列表）
     */
    public String msgList2JsonMsgKey() {
        List<MessageBean> beans = new ArrayList<>();
        if (msgList != null) {
            for (Message message : msgList) {
                // Messages the mapping returns null for are dropped, so the JSON can hold fewer
                // entries than msgList. A null msgList yields an empty array.
                MessageBean bean = MessageMapping.getSMessage(message);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return GsonUtil.toJsonString(beans);
    }

    /**
     * @param isSend 发送时已上传的消息列表只带 jsonMsgKey，不再内联 msgList；本地保存时另带 localJsonMsgKey
     */
    public String getMergeMessage(boolean isSend) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            // The key fields default to empty strings, but title does not. With org.json a null
            // title removes the key, and setOriginalMessage then reads it back as an empty string.
            object.put("jsonMsgKey", jsonMsgKey == null ? "" : jsonMsgKey);
            object.put("abstractList", new JSONArray(getAbstractList()));
            object.put("compatibleText", compatibleText == null ? "" : compatibleText);
            if (!isSend) {
                object.put("localJsonMsgKey", localJsonMsgKey == null ? "" : localJsonMsgKey);
            }
            // With isSend true and jsonMsgKey "k1", the list is left out and only the key travels.
            // With isSend true and no key, or with any local save, the full list is written
            // inline. A local copy therefore carries both the key and the list.
            if (!isSend || TextUtils.isEmpty(jsonMsgKey)) {
                object.put("msgList", new JSONArray(msgList2JsonMsgKey()));
            }
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This always uses the local form, so stored copies keep localJsonMsgKey and the inline list.
     */
    @Override
    public String getOriginalMessage() {
        return getMergeMessage(false);
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        try {
            JSONObject object = new JSONObject(originalMessage);
            // optString returns an empty string for absent keys, so after a successful parse these
            // four fields are never null.
            title = object.optString("title");
            jsonMsgKey = object.optString("jsonMsgKey");
            localJsonMsgKey = object.optString("localJsonMsgKey");
            compatibleText = object.optString("compatibleText");
            abstractList = new ArrayList<>();
            JSONArray lines = object.optJSONArray("abstractList");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                abstractList.add(lines.optString(i));
            }
            msgList = new ArrayList<>();
            JSONArray array = object.optJSONArray("msgList");
            if (array != null) {
                // The array is turned back into text so GsonUtil can map it to MessageBean. Beans
                // that map to a null Message are skipped.
                for (MessageBean bean : GsonUtil.jsonToList(array.toString(), MessageBean.class)) {
                    Message message = MessageMapping.getTMessage(bean);
                    if (message != null) {
                        msgList.add(message);
                    }
                }
            }
        } catch (Exception e) {
            // On failure only msgList is reset. Fields assigned before the failing step keep their
            // new values; the rest keep their old ones.
            msgList = new ArrayList<>();
        }
    }
}
