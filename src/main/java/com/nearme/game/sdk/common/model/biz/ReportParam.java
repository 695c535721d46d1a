/*
 * Describes one reported event by its name, with an id, a status code and a message whose meaning
 * depends on the event.
 */
package com.nearme.game.sdk.common.model.biz;

import com.nearme.game.sdk.common.model.ApiResult;

import java.io.Serializable;

/**
* 事件上报参数
*/
public class ReportParam implements Serializable {
    public static final long serialVersionUID = -2008392828766322872L;

    //支付
    public static final String EVENT_PAY = "pay";
    //续费相关的事件，比如自动续费
    public static final String EVENT_RENEW_PAY = "renew_pay";
    //支付结果的事件
    public static final String EVENT_PAY_RESULT = "pay_result";
    
    //事件参数
    public String event;
    //和event配合使用，比如商品id或服务id
    public String id;
    //和event配合使用，比如表示业务错误码
    public int statusCode;
    //和event配合使用，比如业务错误信息
    public String message;

    public ReportParam(String event) {
        // Defaults: the id is the current time in milliseconds as decimal text, the status is
        // ApiResult.RESULT_CODE_SUCCESS (1001), and the message is an empty string rather than
        // null.
        this(event, String.valueOf(System.currentTimeMillis()), ApiResult.RESULT_CODE_SUCCESS, "");
    }

    public ReportParam(String event, String id, int statusCode, String message) {
        this.event = event;
        this.id = id;
        this.statusCode = statusCode;
        this.message = message;
    }

}
