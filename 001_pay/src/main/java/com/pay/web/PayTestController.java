/*
 * Exposes test HTTP endpoints under /payTest that start a WAP payment and receive payment and
 * refund callbacks. The two callback endpoints bind request parameters by name and log them
 * together with the current time. The WAP pay endpoint builds an order number from the clock, adds
 * a fixed subject and a callback URL, passes them with the requested amount to PayService, and
 * returns either the generated form string or the service's response object.
 */
package com.pay.web;

import com.pay.interf.RespCodeMsg;
import com.pay.service.PayService;
import com.pay.vo.CommResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/payTest")
@Api(value = "统一支付接口", tags = "统一支付接口 ")
public class PayTestController {
	private static final Logger log = LoggerFactory.getLogger(PayTestController.class);
	/**
	 * Injected by Spring; only aliWapPay calls it.
	 */
	@Autowired
	private PayService payService;

	/**
	 * 接收付款成功异步通知并记录日志
	 */
	@ApiOperation(value = "付款成功后通知")
	@PostMapping("/notify")
	public CommResp notify(@ApiParam(name = "tradeNo", value = "异步通知地址") String tradeNo,
			@ApiParam(name = "outTradeNo", value = "商户订单号") String outTradeNo,
			@ApiParam(name = "totalAmount", value = "退款原因") String totalAmount,
			@ApiParam(name = "subject", value = "标题") String subject,
			@ApiParam(name = "gmtPayment", value = "付款时间") String gmtPayment,
			@ApiParam(name = "payType", value = "支付方式") String payType,
			@ApiParam(name = "tradeStatus", value = "交易状态") String tradeStatus, HttpServletRequest request) {
		// The fields are only logged here: nothing is checked or stored, and each request gets the
		// same default response at the next return.
		log.info(
				"【交易成功异步回调】当前时间 ={} tradeNo = {} ,outTradeNo = {} , totalAmount = {} ,subject  = {},gmtPayment  = {},payType  = {},tradeStatus  = {}",
				LocalDateTime.now(), tradeNo, outTradeNo, totalAmount, subject, gmtPayment, payType, tradeStatus);
		return CommResp.defaultResp();
	}

	@ApiOperation(value = "异步通知")
	@PostMapping("/async_refund_notify")
	public CommResp refundAsynchronous(@ApiParam(name = "msg", value = "msg") String msg,
			@ApiParam(name = "subMsg", value = "subMsg") String subMsg,
			@ApiParam(name = "outTradeNo", value = "商户订单号") String outTradeNo,
			@ApiParam(name = "refundAmount", value = "退款金额") String refundAmount,
			@ApiParam(name = "outRefundNo", value = "退款单号") String outRefundNo,
			@ApiParam(name = "tradeNo", value = "异步通知地址") String tradeNo,
			@ApiParam(name = "totalAmount", value = "退款原因") String totalAmount,
			@ApiParam(name = "gmtRefundPay", value = "退款时间") String gmtRefundPay, HttpServletRequest request)
			throws Exception {
		request.setCharacterEncoding("UTF-8");
		log.info(
				"【退款异步回调】当前时间 ={} outTradeNo = {} ,msg = {} , subMsg = {} ,refundAmount  = {},outRefundNo  = {},tradeNo  = {},totalAmount  = {},gmtRefundPay  = {}",
				LocalDateTime.now(), outTradeNo, msg, subMsg, refundAmount, outRefundNo, tradeNo, totalAmount,
				gmtRefundPay);
		throw new RuntimeException("回调失败了");
	}

	/**
	 * 支付宝WAP支付
	 */
	@ApiOperation(value = "支付宝WAP支付接口")
	@GetMapping("/ali_wappay")
	public Object aliWapPay(
			@ApiParam(name = "totalAmount", value = "订单总金额") @RequestParam String totalAmount,
			HttpServletResponse response) throws Exception {
		// The current time in milliseconds becomes the merchant order number, so two requests in
		// the same millisecond get the same number.
		String outTradeNo = String.valueOf(System.currentTimeMillis());
		String subject = "测试";
		String clientNotifyUrl = "http://192.168.1.149:7051/payClient/payTest/async_refund_notify";
		CommResp commResp = payService.aliWapPay(clientNotifyUrl, outTradeNo, subject, totalAmount);
		// Calling equals on the constant means a null code takes the else branch instead of
		// throwing.
		if (RespCodeMsg.SUCCESS_CODE.equals(commResp.getCode())) {
			// On success the data payload is cast to String, and the cast throws if the service
			// put another type there; the form is returned as the body itself rather than wrapped
			// in CommResp.
			String form = (String) commResp.getData().getDataInfo();
			return form;
		} else {
			// For any other code the whole CommResp goes back, so the caller sees the service's
			// code and data.
			return commResp;
		}
	}
}
