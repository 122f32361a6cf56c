package com.pay.api;

import com.pay.vo.CommResp;

import java.util.HashMap;
import java.util.Map;

public class WXWapPayApi extends BaseAPI {
    /**
     * 微信公众号支付统一接口
     *
     * @param clientNotifyUrl 客户端回调url
     * @param subject         商品描述
     * @param outTradeNo      商户订单号
     * @param totalAmount     订单金额，以元为单位
     * @return 返回sdk需要的json支付参数
     * @throws Exception 错误结果
     */
    public CommResp jsapiPay(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        // It needs no user identity. Compare the two mini-program methods below, which send a
        // login code or an openid.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        CommResp commResp = this.getPayClient().simplePostCommResp("/wxpay/jsapipay", bizContent);
        return commResp;
    }

    /**
     * 微信小程序支付
     *
     * @param code            wx.login获取的登录凭证
     * @param clientNotifyUrl 客户端回调url
     * @param outTradeNo      商户订单号
     * @param totalAmount     订单金额，以元为单位
     * @param subject         商品描述
     * @return 返回sdk需要的json支付参数
     * @throws Exception 错误结果
     */
    public CommResp miniPayWithCode(String code, String clientNotifyUrl, String outTradeNo, String totalAmount, String subject) throws Exception {
        // It posts to the same /wxpay/minipay path as miniPay but sends "code" and no "openid", so
        // exactly one of those two keys is present.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        bizContent.put("code", code);
        CommResp commResp = this.getPayClient().simplePostCommResp("/wxpay/minipay", bizContent);
        return commResp;
    }

    /**
     * 微信小程序支付
     *
     * @param openid          用户openid
     *                        适用场景：     1、继承WxAbstractAuthAdapter时：从Token中取出，见RQButton
     *                        点击微信登录按钮时，登录接口的返回结果中，
     *                        user属性里就有此值，也可调用wx.login获取，
     *                        不过wx.login的返回值中，还要再将code传给后台去查询其对应openid，让前端去做反而更简单
     *                        2、除此以外的场景：调用wx.login获取，后台调用微信登录凭证校验接口，
     *                        获取其中的openid，再回传给前端，再传到此方法
     * @param clientNotifyUrl 客户端回调url
     * @param outTradeNo      商户订单号
     * @param totalAmount     订单金额，以元为单位
     * @param subject         商品描述
     * @return 返回sdk需要的json支付参数
     * @throws Exception 错误结果
     */
    public CommResp miniPay(String openid, String clientNotifyUrl, String outTradeNo, String totalAmount, String subject) throws Exception {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("clientNotifyUrl", clientNotifyUrl);
        bizContent.put("outTradeNo", outTradeNo);
        bizContent.put("subject", subject);
        bizContent.put("totalAmount", totalAmount);
        // The openid takes the place of the code. The caller has to obtain it beforehand, in one
        // of the two ways described above.
        bizContent.put("openid", openid);
        CommResp commResp = this.getPayClient().simplePostCommResp("/wxpay/minipay", bizContent);
        return commResp;
    }
}
