package com.pay.api.bean.response;

/**
 * Reply to a single or batch refund.
 */
public class RefundResponse extends BaseResponse {
}
