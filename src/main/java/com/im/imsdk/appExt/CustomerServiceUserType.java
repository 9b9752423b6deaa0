/*
 * Encodes an int customer-service user type as a merge group ID string and decodes it back, so
 * fromMergeGroupId(toMergeGroupId(3)) returns 3.
 */
package com.im.imsdk.appExt;

public final class CustomerServiceUserType {

    private final static String MERGE_GROUP_ID_PREFIX = "CustomerServiceUserType_";

    private CustomerServiceUserType() {

    }

    /**
     * Null, unprefixed and non-numeric IDs all return 0, e.g. CustomerServiceUserType_abc gives 0,
     * so these cannot be told apart from an encoded type 0.
     */
    public static int fromMergeGroupId(String mergeGroupId) {
        if (mergeGroupId != null && mergeGroupId.startsWith(MERGE_GROUP_ID_PREFIX)) {
            try {
                return Integer.parseInt(mergeGroupId.substring(MERGE_GROUP_ID_PREFIX.length()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static String toMergeGroupId(int type) {
        return MERGE_GROUP_ID_PREFIX + type;
    }
}
