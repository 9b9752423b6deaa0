/*
 * Holds a batch of messages shown as one merged image item. A message counts as shown when its
 * status is 2 and its element type is 1 or 4. getShowMessageBeans, getShowMessageBeanIds,
 * isImageMessageEmpty and isExpiryAndResourceNotExist all use that test. setMessageBeans fills
 * messageIds by the same test, and both removeMessage methods take an entry out of both lists by
 * matching its string id.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ImageReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.ArrayList;
import java.util.List;

public class MergerImageMessageBean extends TUIMessageBean {
    /**
     * Numeric forms of the shown messages' ids. setMessageBeans appends to it and removeMessage
     * prunes it.
     */
    private List<Long> messageIds = new ArrayList<>();
    private List<TUIMessageBean> messageBeans = new ArrayList<>();

    /**
     * 获取到期时间
     */
    @Override
    public String getExpiryDate(){
        // Uses the first bean in the whole list, shown or not. Returns an empty string when there
        // are none.
        if(messageBeans == null || messageBeans.isEmpty())return "";
        return messageBeans.get(0).getExpiryDate();
    }

    public List<TUIMessageBean> getShowMessageBeans(){
        // Builds a new list on each call, so changes to the result leave messageBeans untouched.
        List<TUIMessageBean> messageBeans = new ArrayList<>();
        for (TUIMessageBean messageBean : this.messageBeans) {
            if(messageBean.getStatus() == 2 && (messageBean.getElemType() == 1 || messageBean.getElemType() == 4)){
                messageBeans.add(messageBean);
            }
        }
        return messageBeans;
    }

    public List<Long> getShowMessageBeanIds(){
        List<TUIMessageBean> list = getShowMessageBeans();
        List<Long> ids = new ArrayList<>();
        for (TUIMessageBean messageBean : list) {
            // Long.valueOf throws NumberFormatException on an id that is not a decimal number.
            ids.add(Long.valueOf(messageBean.getId()));
        }
        return ids;
    }

    /**
     * 消息列表为空还是非空
     */
    public boolean isImageMessageEmpty() {
        // Returns true as soon as one shown message exists, and false when none does.
        Boolean result = false;
        for (TUIMessageBean messageBean : messageBeans){
            if(messageBean.getStatus() == 2 && (messageBean.getElemType() == 1 || messageBean.getElemType() == 4)){
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra("");
    }


    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public boolean isExpiryAndResourceNotExist(){
        // True only when every shown message reports expiry with no resource. Also true when no
        // message is shown.
        List<TUIMessageBean> messageBeans = getShowMessageBeans();
        for (TUIMessageBean messageBean : messageBeans) {
            if(!messageBean.isExpiryAndResourceNotExist())return false;
        }
        return true;
    }

    public List<Long> getMessageIds() {
        return messageIds;
    }

    public List<TUIMessageBean> getMessageBeans() {
        return messageBeans;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ImageReplyQuoteBean.class;
    }

    public void setMessageIds(List<Long> messageIds) {
        this.messageIds = messageIds;
    }

    public void setMessageBeans(List<TUIMessageBean> messageBeans) {
        this.messageBeans = messageBeans;
        // Ids are appended without clearing messageIds first, and empty ids are skipped.
        for (TUIMessageBean it : messageBeans) {
            if(!TextUtils.isEmpty(it.getId()) && it.getStatus() == 2 &&(it.getElemType() == 1 || it.getElemType() == 4)){
                messageIds.add(Long.valueOf(it.getId()));
            }
        }
    }

    public TUIMessageBean removeMessage(Long msgId){

        TUIMessageBean result = null;
        // With duplicate ids the last match is returned; the result is null when nothing matches.
        for (TUIMessageBean it : messageBeans) {
            if(it.getId().equals(msgId.toString())){
                result = it;
            }
        }

        messageIds.removeIf(it -> msgId.toString().equals(it.toString()));
        messageBeans.removeIf(it -> msgId.toString().equals(it.getId()));
        return result;
    }


    public TUIMessageBean removeMessage(TUIMessageBean tuiMessageBean){

        // Returns the argument even when nothing matched.
        messageIds.removeIf(it -> tuiMessageBean.getId().equals(it.toString()));
        messageBeans.removeIf(it -> tuiMessageBean.getId().equals(it.getId()));
        return tuiMessageBean;
    }
}
