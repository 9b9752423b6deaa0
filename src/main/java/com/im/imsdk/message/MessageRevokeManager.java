/*
 * Caches RevokeMessageBean records in memory, backed by RevokeMessageDbController. init loads one
 * group's stored rows into the map, and clears the map first unless told not to. The setters put
 * records into the map and then persist them. The getters read the map only, so a record is found
 * only after init or a setter has added it.
 */
package com.im.imsdk.message;

import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.greendao.RevokeMessageDbController;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessageRevokeManager {
     private static MessageRevokeManager instance;
     /**
      * Keyed by groupId + "_" + messageId, so group "g1" and message 42 give "g1_42".
      */
     private final ConcurrentHashMap<String,RevokeMessageBean>mRevokeMessageMap=new ConcurrentHashMap<>();

     private MessageRevokeManager(){

     }

     public static synchronized MessageRevokeManager getInstance(){
         if (instance==null){
            instance=new MessageRevokeManager();
         }
         return instance;
     }
     public RevokeMessageBean getRevokeMessageBean(String groupId,long messageId){
         return mRevokeMessageMap.get(groupId+"_"+messageId);
     }

     public long getRevokeTime(String groupId,long messageId){
         String key=groupId+"_"+messageId;
         if (mRevokeMessageMap.containsKey(key)){
             RevokeMessageBean bean = mRevokeMessageMap.get(key);
             return bean.getRevokeTime();
         }
         // 0 stands for no revoke record cached for this pair.
         return 0;
     }
     public void init(String groupId){
            this.init(groupId,true);
     }
     public void setRevokeMessageBean(RevokeMessageBean bean){
         String key=bean.getGroupId()+"_"+bean.getMessageId();
         mRevokeMessageMap.put(key,bean);
         RevokeMessageDbController.getInstance().insertOrReplace(bean);
     }

    public void setRevokeMessageBeanList(List<RevokeMessageBean>list){
         for (RevokeMessageBean bean:list){
             mRevokeMessageMap.put(bean.getGroupId()+"_"+bean.getMessageId(),bean);
         }
        RevokeMessageDbController.getInstance().insertOrReplaceInTx(list);
    }

    /**
     * With isClear false, rows from the database replace entries with the same key, and other
     * groups' entries stay.
     */
    public void init(String groupId,boolean isClear){
         if (isClear){
             mRevokeMessageMap.clear();
         }
         List<RevokeMessageBean> list = RevokeMessageDbController.getInstance().getAll(groupId);

         for (RevokeMessageBean bean:list){
             mRevokeMessageMap.put(bean.getGroupId()+"_"+bean.getMessageId(),bean);
         }
    }
}
