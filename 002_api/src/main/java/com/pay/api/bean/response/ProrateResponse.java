package com.pay.api.bean.response;

/**
 * Reply to a single or batch prorate.
 */
public class ProrateResponse extends BaseResponse {
}
