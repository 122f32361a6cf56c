/*
 * Exposes payment operations over HTTP under the /pay path. Each handler binds request parameters
 * and passes them unchanged to a PayService method, then returns that method's result as the
 * response body. Order creation (scan, barcode, face, app, WAP, H5 and mini-program), order
 * queries, closing, refunds and trade monitoring all follow this path. The refund handler is the
 * only one that chooses between two service calls. Apart from the injected service, no state is
 * kept between requests, and service exceptions are not caught here, so they reach Spring's own
 * error handling.
 */
package com.pay.web;

import com.pay.service.PayService;
import com.pay.vo.CommResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pay")
@Api(value = "统一支付接口", tags = {"统一支付接口 "})
public class PayController {

    private static final Logger log = LoggerFactory.getLogger(PayController.class);

    // Every handler depends on this injected bean, so the controller can only start if a
    // PayService bean exists in the Spring context.
    @Autowired
    private PayService payService;

    // Plain @RequestParam parameters are mandatory, and Spring rejects a request missing any of
    // them before this method runs. timeExpire is optional and arrives as null when absent.
    @ApiOperation("聚合扫码支付下单接口")
    @PostMapping(value = "/qrcode")
    public CommResp showQRCode(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "subject", value = "标题") @RequestParam String subject,
            @ApiParam(name = "timeExpire", value = "绝对超时时间") @RequestParam(required = false) String timeExpire) throws Exception {

        // The service expects subject before totalAmount, which is the reverse of the request
        // order here. All arguments are strings, so swapping them would still compile and send the
        // title as the amount.
        return payService.qrCode(clientNotifyUrl, outTradeNo, subject, totalAmount, timeExpire);
    }

    // Unlike the other order handlers, the three signer fields are optional and fall back to the
    // defaultValue on their annotations. Spring applies that default whether the parameter is
    // omitted or sent empty, so the service never gets null or blank values for them.
    @ApiOperation("上海医疗付费一件事-聚合扫码支付下单接口")
    @PostMapping("/shylff")
    public CommResp shylff(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "subject", value = "标题") @RequestParam String subject,
            @ApiParam(name = "timeExpire", value = "绝对超时时间") @RequestParam(required = false) String timeExpire,
            @ApiParam(required = false, value = "签约用户姓名") @RequestParam(required = false, defaultValue = "张三") String userName,
            @ApiParam(required = false, value = "证件号码") @RequestParam(required = false, defaultValue = "000000000000000000") String cardID,
            @ApiParam(required = false, value = "证件类型（0:身份证号 1:医保卡号(暂不支持)）") @RequestParam(required = false, defaultValue = "0") String cardType)
            throws Exception {
        // As in the plain QR handler, subject is passed ahead of totalAmount, and the optional
        // signer fields are appended in userName, cardID, cardType order.
        return payService.shylff(clientNotifyUrl, outTradeNo, subject, totalAmount, timeExpire, userName, cardID, cardType);
    }

    // This handler takes an authCode and an operatorId instead of a notify URL or payType. All
    // five parameters must be present for binding to succeed.
    @ApiOperation("聚合条码支付下单接口")
    @PostMapping("/microunitepay")
    public CommResp microunitepay(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "authCode", value = "授权码") @RequestParam String authCode,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "operatorId", value = "商户操作员编号") @RequestParam String operatorId) throws Exception {

        // Here the argument order matches the request parameter order exactly.
        return payService.microunitepay(outTradeNo, authCode, subject, totalAmount, operatorId);
    }

    // This is the only GET handler and the only one returning a String instead of CommResp. The
    // string from the service is written to the body as is, with no wrapper object around it.
    @ApiOperation("统一扫码支付下单接口")
    @GetMapping("/pay")
    public String pay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "payType", value = "支付类型(ALI_PAGE_PAY,WX_PAGE_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount) throws Exception {

        String form = payService.pay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount);
        return form;
    }

    // Same barcode flow as microunitepay, but the caller also chooses payType and scene. Both are
    // mandatory and are forwarded without any check here.
    @ApiOperation("统一条码支付下单接口")
    @PostMapping("/micropay")
    public CommResp micropay(
            @ApiParam(name = "payType", value = "支付类型(ALI_FACE_PAY,WX_FACE_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "authCode", value = "授权码") @RequestParam String authCode,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "operatorId", value = "商户操作员编号") @RequestParam String operatorId,
            @ApiParam(name = "scene", value = "支付场景") @RequestParam String scene) throws Exception {

        // Arguments follow the request order, with payType first and scene last.
        return payService.micropay(payType, outTradeNo, authCode, subject, totalAmount, operatorId, scene);
    }

    // The Java method name differs from the /facepay path it serves. The required=false on
    // @ApiParam only affects generated documentation. The plain @RequestParam still rejects a
    // request without operatorId.
    @ApiOperation("统一刷脸支付下单接口")
    @PostMapping("/facepay")
    public CommResp securitpay(
            @ApiParam(name = "payType", value = "支付类型(ALI_FACE_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "ftoken", value = "刷脸ftoken") @RequestParam String ftoken,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(required = false, name = "operatorId", value = "商户操作员编号") @RequestParam String operatorId) throws Exception {

        // totalAmount is passed before subject, the opposite of the other service calls in this
        // class. Keep this order aligned with the securitpay signature, not with the request
        // order.
        return payService.securitpay(payType, outTradeNo, ftoken, totalAmount, subject, operatorId);
    }

    // payType selects the channel inside the service. This handler does not check it, so any
    // string reaches PayService.appPay.
    @ApiOperation("统一APP支付下单接口")
    @PostMapping("/apppay")
    public CommResp appPay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "payType", value = "支付类型(ALI_APP_PAY|WX_APP_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount) throws Exception {

        return payService.appPay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount);
    }

    // openid, timeExpire and buyerId have no @RequestParam, but Spring still binds them by name as
    // optional simple-type parameters. Each is null when the request omits it.
    @ApiOperation("统一WAP支付下单接口")
    @PostMapping("/wappay")
    public CommResp wapPay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "payType", value = "支付类型(ALI_WAP_PAY|WX_WAP_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "openid", value = "微信openid") String openid,
            @ApiParam(name = "timeExpire", value = "订单绝对超时时间") String timeExpire,
            @ApiParam(name = "buyerId", value = "支付宝用户号buyerId") String buyerId)
            throws Exception {

        // All three optional values are always forwarded, possibly as null, so the service must
        // handle whichever ones are absent.
        return payService.wapPay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount, openid, timeExpire, buyerId);
    }

    // timeExpire has no @RequestParam, so it binds by name as optional and reaches the service as
    // null when missing.
    @ApiOperation("统一h5支付下单接口")
    @PostMapping("/h5pay")
    public CommResp h5Pay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "payType", value = "支付类型(ALI_H5_PAY|WX_H5_PAY)") @RequestParam String payType,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "timeExpire", value = "订单绝对超时时间") String timeExpire)
            throws Exception {

        return payService.h5Pay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount, timeExpire);
    }

    // The only input is the merchant order number. Whatever the service reports about the order is
    // returned unchanged.
    @ApiOperation("统一查询订单接口")
    @PostMapping("/query_order")
    public CommResp orderQuery(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo) throws Exception {

        return payService.orderQuery(outTradeNo);
    }

    // Takes the same single parameter as the handler above and differs only in the service method
    // called, orderQueryOnline instead of orderQuery.
    @ApiOperation("统一线上查询订单接口")
    @PostMapping("/query_order_online")
    public CommResp orderQueryOnline(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo) throws Exception {
        return payService.orderQueryOnline(outTradeNo);
    }

    // Closing is keyed only by the merchant order number. Any failure propagates as an exception
    // from the service.
    @ApiOperation("统一关闭订单接口")
    @PostMapping("/close")
    public CommResp close(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo) throws Exception {

        return payService.close(outTradeNo);
    }

    // Amounts arrive as strings and are passed on unparsed, so format and range checks for
    // refundAmount are left to the service.
    @ApiOperation("统一申请退款接口")
    @PostMapping("/refund")
    public CommResp refund(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "refundAmount", value = "退款金额") @RequestParam String refundAmount,
            @ApiParam(name = "outRefundNo", value = "退款单号") @RequestParam String outRefundNo,
            @ApiParam(name = "refundReason", value = "退款原因") @RequestParam String refundReason)
            throws Exception {

        CommResp refundInfoRespVO;
        // outRefundNo is required, so it must be present, but an empty value still binds. In that
        // case StringUtils.isEmpty sends the call to refund2, which gets only the order number and
        // amount, so refundReason is dropped. Example: outRefundNo=R1 calls refund(outTradeNo,
        // refundAmount, "R1", refundReason), while outRefundNo= with no value calls
        // refund2(outTradeNo, refundAmount).
        if (StringUtils.isEmpty(outRefundNo)) {
            refundInfoRespVO = payService.refund2(outTradeNo, refundAmount);
        } else {
            refundInfoRespVO = payService.refund(outTradeNo, refundAmount, outRefundNo, refundReason);
        }
        return refundInfoRespVO;
    }

    // Unlike the synchronous handler, this one has no empty-number branch. An empty outRefundNo is
    // passed to refundAsynchronous as is, together with the clientNotifyUrl.
    @ApiOperation("统一申请异步退款接口")
    @PostMapping("/refund_asynchronous")
    public CommResp refundAsynchronous(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "refundAmount", value = "退款金额") @RequestParam String refundAmount,
            @ApiParam(name = "outRefundNo", value = "退款单号") @RequestParam String outRefundNo,
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "refundReason", value = "退款原因") @RequestParam String refundReason)
            throws Exception {

        return payService.refundAsynchronous(outTradeNo, refundAmount, outRefundNo, clientNotifyUrl, refundReason);
    }

    // Both the order number and the refund request number are mandatory and are forwarded in
    // request order.
    @ApiOperation("统一退款查询接口")
    @PostMapping("/query_refund")
    public CommResp queryRefund(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "outRefundNo", value = "退款请求号") @RequestParam String outRefundNo)
            throws Exception {

        return payService.queryRefund(outTradeNo, outRefundNo);
    }

    // This handler's channel is fixed by the service method rather than a payType parameter. Note
    // that clientNotifyUrl goes last in this service call, unlike the generic handlers where it
    // comes first.
    @ApiOperation("支付宝APP支付接口")
    @PostMapping("/ali_apppay")
    public CommResp aliApppay(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl)
            throws Exception {

        return payService.aliApppay(outTradeNo, subject, totalAmount, clientNotifyUrl);
    }

    // Mirrors the handler above with the same argument order, clientNotifyUrl last, and calls
    // wxApppay instead.
    @ApiOperation("微信APP支付接口")
    @PostMapping("/wx_apppay")
    public CommResp wxApppay(
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl)
            throws Exception {

        return payService.wxApppay(outTradeNo, subject, totalAmount, clientNotifyUrl);
    }

    // Fixed-channel variant of wapPay with no optional user identifiers. clientNotifyUrl is the
    // first argument here.
    @ApiOperation("支付宝WAP支付接口")
    @PostMapping("/ali_wappay")
    public CommResp aliWapPay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount) throws Exception {
        return payService.aliWapPay(clientNotifyUrl, outTradeNo, subject, totalAmount);
    }

    // Same parameters and order as the handler above, delegating to wxWapPay.
    @ApiOperation("微信WAP支付接口")
    @PostMapping("/wx_wappay")
    public CommResp wxWapPay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount) throws Exception {

        return payService.wxWapPay(clientNotifyUrl, outTradeNo, subject, totalAmount);
    }

    // The service takes openid as its first argument, ahead of clientNotifyUrl, even though openid
    // is the last request parameter.
    @ApiOperation("微信小程序支付接口")
    @PostMapping("/wx_minipay")
    public CommResp wxMiniPay(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "openid", value = "用户openid") @RequestParam String openid) throws Exception {

        return payService.wxMiniPay(openid, clientNotifyUrl, outTradeNo, subject, totalAmount);
    }

    // Same as the handler above except that a login code replaces the openid. The code is likewise
    // passed first to wxMiniPayWithCode.
    @ApiOperation("微信小程序支付接口")
    @PostMapping("/wx_minipay_code")
    public CommResp wxMiniPayWithCode(
            @ApiParam(name = "clientNotifyUrl", value = "异步通知地址") @RequestParam String clientNotifyUrl,
            @ApiParam(name = "outTradeNo", value = "商户订单号") @RequestParam String outTradeNo,
            @ApiParam(name = "subject", value = "订单标题") @RequestParam String subject,
            @ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
            @ApiParam(name = "code", value = "用户登录凭证") @RequestParam String code) throws Exception {

        return payService.wxMiniPayWithCode(code, clientNotifyUrl, outTradeNo, subject, totalAmount);
    }

    // Spring converts tradeSuccess from text to Boolean, and a value it cannot convert fails
    // binding before the method runs. The @ApiParam name strings only label the documentation. The
    // bound names come from the Java parameter names.
    @ApiOperation("订单监控接口")
    @PostMapping("/trade_monitor")
    public CommResp tradeMonitor(@ApiParam(required = true, name = "商户订单号") @RequestParam String outTradeNo,
                                 @ApiParam(required = true, name = "业务方（HIS）订单总金额") @RequestParam String totalAmount,
                                 @ApiParam(required = true, name = "业务方（HIS）支付是否成功") @RequestParam Boolean tradeSuccess,
                                 @ApiParam(required = true, name = "异步通知地址不能为空") @RequestParam String clientNotifyUrl) throws Exception {
        return payService.tradeMonitor(outTradeNo, totalAmount, tradeSuccess, clientNotifyUrl);
    }

}
