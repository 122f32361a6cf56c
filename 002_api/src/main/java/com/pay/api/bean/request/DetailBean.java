package com.pay.api.bean.request;

/**
 * Request for the order details; service and limit_pay are filled in by PayClient.
 */
public class DetailBean extends PayBaseBean {

    /**
     * 商户系统的订单号
     */
    private String out_trade_no;

    /**
     * 支付方式
     */
    private String limit_pay;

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
