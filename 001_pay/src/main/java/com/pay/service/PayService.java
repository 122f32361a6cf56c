/*
 * Exposes merchant payment operations as a Spring service that builds a client for the payment
 * server and forwards each request to one API group. Six merchant settings are injected from
 * configuration and are the only state the class keeps. Every method reads them to create a fresh
 * client, so calls share nothing else and need no order among them. Each method picks an API
 * constant, calls the matching operation with its arguments, sometimes reordered, and returns the
 * client's result unchanged, with exceptions passed to the caller.
 */
package com.pay.service;

import com.pay.PayClient;
import com.pay.api.API;
import com.pay.vo.CommResp;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class PayService {
    private static final Logger log = LoggerFactory.getLogger(PayService.class);
    
    /**
     * Spring resolves these placeholders when the bean is created; none has a default, so a
     * missing property stops the context from starting. The values are read on every call and
     * never changed here.
     */
    @Value("${merchant.aesKey}")
    private String aesKey;
    @Value("${merchant.md5Key}")
    private String md5Key;
    @Value("${merchant.clientId}")
    private String clientId;
    @Value("${merchant.clientSecret}")
    private String clientSecret;
    @Value("${merchant.merchantId}")
    private String merchantId;
    @Value("${merchant.payServerUrl}")
    private String payServerUrl;

    @Transactional
    public CommResp qrCode(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount, String timeoutExpress) throws Exception {
        // The constructor order is aesKey, md5Key, merchantId, clientId, clientSecret,
        // payServerUrl, which differs from the field declaration order; every method below repeats
        // this exact order, so any change to it must be made in all of them.
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Arguments reach the client in a different order from this method's parameters, with
        // totalAmount before subject; keep the call's positions as they are when editing either
        // signature.
        CommResp commResp = payClient.api(API.PAY).qrCode(clientNotifyUrl, outTradeNo, totalAmount, subject, timeoutExpress);
        return commResp;
    }

    @Transactional
    public CommResp shylff(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount, String timeExpire, String userName, String cardID, String cardType) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Same reordering as qrCode, with totalAmount ahead of subject; timeExpire and the payer's
        // userName, cardID and cardType are then passed through untouched.
        CommResp commResp = payClient.api(API.PAY).shylff(clientNotifyUrl, outTradeNo, totalAmount, subject, timeExpire, userName,cardID, cardType);
        return commResp;
    }

    @Transactional
    public String pay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Unlike the other methods, this returns a plain String from the client, held as the form,
        // rather than a CommResp.
        String form = payClient.api(API.PAY).pay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount);
        return form;
    }

    @Transactional
    public CommResp micropay(String payType, String outTradeNo, String authCode, String subject, String totalAmount, String operatorId, String scene) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Uses the MICROPAY group rather than PAY; payType, authCode, operatorId and scene are
        // forwarded without checks, so null or empty values reach the client as given.
        CommResp commResp = payClient.api(API.MICROPAY).micropay(payType, outTradeNo, authCode, subject, totalAmount, operatorId, scene);
        return commResp;
    }

    @Transactional
    public CommResp microunitepay(String outTradeNo, String authCode, String subject, String totalAmount, String operatorId) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Shares the MICROPAY group with micropay but sends no payType or scene.
        CommResp commResp = payClient.api(API.MICROPAY).microunitepay(outTradeNo, authCode ,subject, totalAmount, operatorId);
        return commResp;
    }

    @Transactional
    public CommResp securitpay(String payType, String outTradeNo, String ftoken, String totalAmount, String subject, String operatorId) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // This method receives totalAmount before subject but hands subject to the client first,
        // so the two are swapped on the way through.
        CommResp commResp = payClient.api(API.SECURITPAY).securitpay(payType, outTradeNo, ftoken, subject, totalAmount, operatorId);
        return commResp;
    }

    @Transactional
    public CommResp orderQuery(String outTradeNo) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // orderQuery and orderQueryOnline both use the ORDERQUERY group and differ only in which
        // client operation is invoked.
        CommResp commResp = payClient.api(API.ORDERQUERY).orderQuery(outTradeNo);
        return commResp;
    }

    @Transactional
    public CommResp orderQueryOnline(String outTradeNo) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        CommResp commResp = payClient.api(API.ORDERQUERY).orderQueryOnline(outTradeNo);
        return commResp;
    }

    @Transactional
    public CommResp close(String outTradeNo) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Closes the order identified by outTradeNo through the CLOSE group and returns the result
        // as the client gave it.
        CommResp commResp = payClient.api(API.CLOSE).close(outTradeNo);
        return commResp;
    }

    @Transactional
    public CommResp refund(String outTradeNo, String refundAmount, String outRefundNo, String refundReason) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Forwards all four values in the order received; outRefundNo names this refund and is
        // what queryRefund later takes together with outTradeNo.
        CommResp commResp = payClient.api(API.REFUND).refund(outTradeNo, refundAmount, outRefundNo, refundReason);
        return commResp;
    }

    /**
     * Marked deprecated; unlike refund it carries no refund number or reason, only the trade
     * number and amount.
     */
    @Transactional @Deprecated
    public CommResp refund2(String outTradeNo, String refundAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        CommResp commResp = payClient.api(API.REFUND).refund2(outTradeNo, refundAmount);
        return commResp;
    }

    @Transactional
    public CommResp refundAsynchronous(String outTradeNo, String refundAmount, String outRefundNo, String clientNotifyUrl, String refundReason) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Takes the same refund data as refund plus a clientNotifyUrl, placed before refundReason,
        // and sends it to the separate REFUNDASYNCHRONOUS group.
        CommResp commResp = payClient.api(API.REFUNDASYNCHRONOUS).refundAsynchronous(outTradeNo, refundAmount, outRefundNo, clientNotifyUrl, refundReason);
        return commResp;
    }

    @Transactional
    public CommResp queryRefund(String outTradeNo, String outRefundNo) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        CommResp commResp = payClient.api(API.QUERYREFUND).queryRefund(outTradeNo, outRefundNo);
        return commResp;
    }

    @Transactional
    public CommResp appPay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // Takes the same five inputs in the same order as pay, but the PAY group's appPay returns
        // a CommResp instead of a form string.
        CommResp commResp = payClient.api(API.PAY).appPay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount);
        return commResp;
    }

    @Transactional
    public CommResp wapPay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount, String openidOrBuyerId, String timeExpire, String buyerId) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // StringUtils.hasLength is false for null and for "", so openidOrBuyerId is used only when
        // it has at least one character. For example, openidOrBuyerId "" with buyerId "b1" sends
        // "b1", and if both are null, null is sent.
        CommResp commResp = payClient.api(API.PAY).wapPay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount, StringUtils.hasLength(openidOrBuyerId) ? openidOrBuyerId : buyerId, timeExpire);
        return commResp;
    }

    @Transactional
    public CommResp h5Pay(String clientNotifyUrl, String payType, String outTradeNo, String subject, String totalAmount, String timeExpire) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        CommResp commResp = payClient.api(API.PAY).h5Pay(clientNotifyUrl, payType, outTradeNo, subject, totalAmount, timeExpire);
        return commResp;
    }

    @Transactional
    public CommResp aliApppay(String outTradeNo, String subject, String totalAmount, String clientNotifyUrl) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // aliApppay and wxApppay call the same apppay operation with identical arguments; only the
        // API constant, ALIAPPPAY or WXAPPPAY, tells them apart.
        CommResp commResp = payClient.api(API.ALIAPPPAY).apppay(outTradeNo, subject, totalAmount, clientNotifyUrl);
        return commResp;
    }

    @Transactional
    public CommResp wxApppay(String outTradeNo, String subject, String totalAmount, String clientNotifyUrl) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        CommResp commResp = payClient.api(API.WXAPPPAY).apppay(outTradeNo, subject, totalAmount, clientNotifyUrl);
        return commResp;
    }
    @Transactional
    public CommResp aliWapPay(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // The ALIWAPPAY group's wapPay takes four arguments and no payType, unlike the PAY-group
        // wapPay above, which is called with seven.
        CommResp commResp = payClient.api(API.ALIWAPPAY).wapPay(clientNotifyUrl, outTradeNo, subject, totalAmount);
        return commResp;
    }
    
    
    @Transactional
    public CommResp wxWapPay(String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl); 
        // This flow maps to jsapiPay in the WXWAPPAY group, with arguments in the order received.
        CommResp commResp = payClient.api(API.WXWAPPAY).jsapiPay(clientNotifyUrl, outTradeNo, subject, totalAmount); 
        return commResp;
    }
    
    
    @Transactional
    public CommResp wxMiniPayWithCode(String  code ,String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl); 
        // Passes the code first and again swaps subject and totalAmount, so the client receives
        // totalAmount before subject.
        CommResp commResp = payClient.api(API.WXWAPPAY).miniPayWithCode(code,clientNotifyUrl, outTradeNo, totalAmount, subject); 
        return commResp;
    }
    @Transactional
    public CommResp wxMiniPay(String openid, String clientNotifyUrl, String outTradeNo, String subject, String totalAmount) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl); 
        // Same as wxMiniPayWithCode but takes an openid in place of a code; the same
        // totalAmount-before-subject order applies.
        CommResp commResp = payClient.api(API.WXWAPPAY).miniPay(openid ,clientNotifyUrl, outTradeNo, totalAmount, subject); 
        return commResp;
    }
    
    @Transactional
    public CommResp tradeMonitor(String  outTradeNo ,String totalAmount, Boolean tradeSuccess,String  clientNotifyUrl) throws Exception {
        PayClient payClient = new PayClient(aesKey, md5Key, merchantId, clientId, clientSecret, payServerUrl);
        // tradeSuccess is a boxed Boolean passed as is, so a null reaches the client unchanged.
        CommResp commResp = payClient.api(API.TRADEMONITOR).tradeMonitor(outTradeNo ,totalAmount,tradeSuccess,clientNotifyUrl);
        return commResp;
    }
}
