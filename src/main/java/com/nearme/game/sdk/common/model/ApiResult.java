/*
 * Reply that pairs with a request through its request code and sequence number, and adds a numeric
 * result code and a message.
 */
package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/**
 * @hide
 */
public class ApiResult implements Serializable {
    public static final long serialVersionUID = -7905061105227507789L;
    /**
     * The shown codes are 1001 to 1013 and 2001. resultCode is a plain int, so no other value is
     * rejected.
     */
    public static final int RESULT_CODE_SUCCESS = 1001;
    public static final int RESULT_CODE_FAILED = 1010;
    public static final int RESULT_CODE_CANCEL = 1004;
    public static final int RESULT_CODE_NET_ERROR = 1011;
    public static final int RESULT_CODE_VERIFIED_FAILED_AND_RESUME_GAME = 1012;
    public static final int RESULT_CODE_VERIFIED_FAILED_AND_STOP_GAME = 1013;
    public static final int RESULT_CODE_EXIT_GAME = 2001;

    public int requestCode;
    public long seq;
    public int resultCode;
    public String resultMsg;
}
