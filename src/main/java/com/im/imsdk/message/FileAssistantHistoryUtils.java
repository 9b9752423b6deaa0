/*
 * Gathers a user's message history across several groups by asking MessageCenter for pages of 50
 * again and again. Each page moves a timestamp cursor forward until a page comes back empty or
 * adds nothing new. fetchAll checks its input, drops duplicate group IDs while keeping their
 * order, and posts the first fetch to the main looper. Request keeps the results of each page in a
 * map keyed by group and message ID. Every page result is handled on the main thread, so the map
 * is only touched there. complete sorts what was collected and hands it to the callback once.
 */
package com.im.imsdk.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.v1.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class FileAssistantHistoryUtils {

    // Number of messages requested per history page.
    private static final int PAGE_SIZE = 50;

    private FileAssistantHistoryUtils() {
    }

    /**
     * A null callback throws at once. Every other problem, including bad parameters, is reported
     * through callback.onError on the main thread and never on the calling thread.
     */
    public static void fetchAll(String myImUserId, List<String> groupIds, long fromSequence, boolean ascending,
            V2TIMValueCallback<List<Message>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is required");
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(myImUserId) || groupIds == null || fromSequence < 0) {
            mainHandler.post(() -> callback.onError(-1, "Invalid history query parameters"));
            return;
        }
        // The LinkedHashSet drops repeated IDs and keeps the order in which each first appeared.
        // For example, [a, b, a] becomes [a, b].
        List<String> orderedGroupIds = new ArrayList<>(new LinkedHashSet<>(groupIds));
        for (String groupId : orderedGroupIds) {
            if (TextUtils.isEmpty(groupId)) {
                mainHandler.post(() -> callback.onError(-1, "groupIds contains an empty group ID"));
                return;
            }
        }

        Request request = new Request(myImUserId, orderedGroupIds, ascending, callback, mainHandler);
        // The first fetch is posted even for an empty list, so the callback never runs before
        // fetchAll returns. An empty list goes straight to complete and yields an empty result.
        mainHandler.post(() -> {
            if (orderedGroupIds.isEmpty()) {
                request.complete();
            } else {
                request.fetchPage(fromSequence);
            }
        });
    }

    /**
     * Holds the state of one history query across its page fetches. Its methods are meant to run
     * on mainHandler's thread.
     */
    public static final class Request {
        final String myImUserId;
        final List<String> groupIds;
        final boolean ascending;
        final V2TIMValueCallback<List<Message>> callback;
        final Handler mainHandler;
        /**
         * Keyed by group ID and message ID so a message seen again on a later page is stored once.
         * The insertion order does not matter, because complete sorts the values.
         */
        final Map<String, Message> messages = new LinkedHashMap<>();

        public Request(String myImUserId, List<String> groupIds, boolean ascending,
                V2TIMValueCallback<List<Message>> callback, Handler mainHandler) {
            this.myImUserId = myImUserId;
            this.groupIds = groupIds;
            this.ascending = ascending;
            this.callback = callback;
            this.mainHandler = mainHandler;
        }

        /**
         * Each page starts at fromSequence. The native reply is reposted to the main thread
         * whatever thread it arrives on.
         */
        public void fetchPage(long fromSequence) {
            MessageCenter.getInstance().nativeBatchFetchHisMsg(myImUserId, groupIds, fromSequence, ascending,
                    PAGE_SIZE, new V2TIMValueCallback<List<MessageBean>>() {
                        @Override
                        public void onError(int code, String desc) {
                            mainHandler.post(() -> callback.onError(code, desc));
                        }

                        @Override
                        public void onSuccess(List<MessageBean> messageBeans) {
                            mainHandler.post(() -> acceptPage(fromSequence, messageBeans));
                        }
                    });
        }

        /**
         * Any null bean, missing timestamp or message ID, or group outside the request makes the
         * whole query fail. Messages already collected are then dropped and never delivered.
         */
        public void acceptPage(long fromSequence, List<MessageBean> messageBeans) {
            if (messageBeans == null) {
                callback.onError(-1, "History endpoint returned null");
                return;
            }
            if (messageBeans.isEmpty()) {
                complete();
                return;
            }

            // Starts at the extreme value opposite the scan direction, so the first timestamp
            // always replaces it.
            long nextSequence = ascending ? Long.MIN_VALUE : Long.MAX_VALUE;
            boolean added = false;
            for (MessageBean messageBean : messageBeans) {
                if (messageBean == null || messageBean.getTimeStamp() == null || messageBean.getMessageId() == null
                        || !groupIds.contains(messageBean.getGroupId())) {
                    callback.onError(-1, "Invalid history message");
                    return;
                }
                // The cursor follows the furthest timestamp in the page. For example, ascending
                // from 100 with page timestamps 120 and 150 gives 150, which becomes the next
                // fromSequence.
                nextSequence = ascending
                        ? Math.max(nextSequence, messageBean.getTimeStamp())
                        : Math.min(nextSequence, messageBean.getTimeStamp());
                // The newline separator keeps the keys of different group and message pairs from
                // running together.
                String key = messageBean.getGroupId() + '\n' + messageBean.getMessageId();
                if (!messages.containsKey(key)) {
                    messageBean.getExtendValue().setReceiver(myImUserId);
                    messageBean.setMessageStatus(MessageStatusMapping.getTMessageStatus(messageBean.getMessageStatus()));
                    messages.put(key, MessageMapping.getTMessage(messageBean));
                    added = true;
                }
            }

            // The cursor failed to move past fromSequence. For example, ascending from 100 with
            // every timestamp in the page at 100 stops here. If that page brought new messages,
            // more may share the timestamp and cannot be reached, so -2 is reported instead of
            // fetching the same page forever.
            if (ascending ? nextSequence <= fromSequence : nextSequence >= fromSequence) {
                // A page holding only messages already collected means the history is exhausted.
                if (!added) {
                    complete();
                    return;
                }
                callback.onError(-2, "History timestamp cursor cannot advance");
                return;
            }
            fetchPage(nextSequence);
        }

        public void complete() {
            // Sorted by timestamp, then by group ID, then by message ID. For a descending query
            // the whole order is reversed, so ties are reversed as well.
            List<Message> sorted = new ArrayList<>(messages.values());
            Comparator<Message> comparator = Comparator.<Message>comparingLong(Message::getTimestamp)
                    .thenComparing(Message::getGroupID)
                    .thenComparing(Message::getMsgID);
            if (!ascending) {
                comparator = comparator.reversed();
            }
            sorted.sort(comparator);
            callback.onSuccess(sorted);
        }
    }
}
