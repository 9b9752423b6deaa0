package com.im.imsdk.mapping;

/**
 * Maps message status between the server (S) and the local message (T). Both sides use the same
 * values (2 sent, 3 failed, 4 deleted), so a status survives a round trip through the database.
 */
public class MessageStatusMapping {

    public static int getTMessageStatus(int sMessageStatus) {
        return sMessageStatus;
    }

    public static int getSMessageStatus(int tMessageStatus) {
        return tMessageStatus;
    }
}
