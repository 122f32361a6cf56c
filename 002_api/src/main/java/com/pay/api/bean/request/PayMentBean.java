package com.pay.api.bean.request;

/**
 * Request for a payment; service is filled in by PayClient.
 */
public class PayMentBean extends PayBaseBean {

    /**
     * 服务类型
     */
    private String service;

    /**
     * 商户系统的订单号
     */
    private String out_trade_no;

    /**
     * 订单标题
     */
    private String subject;

    /**
     * 订单金额
     */
    private String total_fee;

    /**
     * 支付方式 {@link com.pay.api.enums.PayEnum}
     */
    private String limit_pay;

    /**
     * 异步回调地址
     */
    private String notify_url;

    /**
     * 同步跳转地址
     */
    private String return_url;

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
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the total_fee
     */
    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * @param total_fee the total_fee to set
     */
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * @return the limit_pay
     */
    public String getLimit_pay() {
        return limit_pay;
    }

    /**
     * @param limit_pay the limit_pay to set
     */
    public void setLimit_pay(String limit_pay) {
        this.limit_pay = limit_pay;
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

    /**
     * @return the return_url
     */
    public String getReturn_url() {
        return return_url;
    }

    /**
     * @param return_url the return_url to set
     */
    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }
}
