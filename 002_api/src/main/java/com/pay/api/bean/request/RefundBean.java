/*
 * Request bean for a single or batch refund: PayClient sets its service (the single or batch
 * name), appid and sign, and checkParams validates it.
 */
package com.pay.api.bean.request;

import com.pay.api.bean.response.BaseResponse;
import com.pay.api.enums.ErrorEnum;
import com.pay.api.util.PayUtil;
import com.pay.api.util.StringUtil;
import com.pay.api.util.VerifyUtils;

public class RefundBean extends PayBaseBean {

    /**
     * 商户系统的订单号
     */
    private String out_trade_no;

    /**
     * 异步回调地址
     */
    private String notify_url;

    /**
     * 服务类型
     */
    private String service;

    /**
     * @return the out_trade_no
     */
    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * @param out_trade_no the out_trade_no to set
     */
    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * @return the notify_url
     */
    public String getNotify_url() {
        return notify_url;
    }

    /**
     * @param notify_url the notify_url to set
     */
    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }


    @Override
    public BaseResponse checkParams() {
        // The first failing check wins: a missing appid returns code 303 before the order number
        // is looked at.
        if (StringUtil.isEmpty(this.getAppid())) {
            return PayUtil.outError(ErrorEnum.PUBLIC_NO_APP_ID);
        } else if (!VerifyUtils.isNumericLetter(this.getOut_trade_no()) || this.getOut_trade_no().length() > 20
                || this.getOut_trade_no().length() < 8) {
            // Length bounds include both ends: a 20-character number passes, while 21 characters
            // returns code 401, as does any value isNumericLetter rejects.
            return PayUtil.outError(ErrorEnum.PARAMTER_OUT_TRADE_NO_IS_NULL);
        } else if (StringUtil.isEmpty(this.getNotify_url())) {
            return PayUtil.outError(ErrorEnum.PARAMTER_NOTIFY_URL);
        }
        // A bean that passes still gets a response object, with code "200", not null.
        return PayUtil.outError(ErrorEnum.PUBLIC_SUCCESS);
    }

    /**
     * @return the service
     */
    public String getService() {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(String service) {
        this.service = service;
    }
}
