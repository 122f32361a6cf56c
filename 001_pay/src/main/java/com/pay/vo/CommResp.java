/*
 * Defines the generic response envelope: a business code with a success or failure message, plus
 * an optional warning, failure detail, exception text, serial and a CommRespData body holding the
 * payload and page info. The constructors decide which message field is filled. The payload
 * constructors always mark success, while the RespCodeMsg constructor routes the message to sucMsg
 * or failMsg by comparing its code with RespCodeMsg.SUCCESS_CODE. Everything else is set
 * afterwards through the setters.
 */
package com.pay.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.pay.interf.RespCodeMsg;
import com.pay.interf.impl.RespCodeMsgImpl;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * NON_NULL makes Jackson skip null fields when serializing, so a success response has no failMsg
 * key and a response without a body has no data key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel(value = "统一返回实体")
public class CommResp<T> {
  /**
   * A success response with no body; data stays null, unlike the payload constructors.
   */
  public static CommResp defaultResp() {
    return new CommResp(RespCodeMsgImpl.SUCCESS);
  }

  /**
   * Leaves every field null, code included.
   */
  @Deprecated
  public CommResp() {}

  /**
   * Sets only code and exception text; sucMsg and failMsg stay null, so the message must be added
   * through a setter if one is wanted.
   */
  public CommResp(String code, String exception) {
      this.code = code;
      this.exception = exception;
  }

  /**
   * Wraps a payload as a success with no page info or warning, through the constructor chain
   * below.
   */
  public CommResp(T data) {
    this(data, null);
  }

  public CommResp(T data, EkPageInfo ekPageInfo) {
    this(data, ekPageInfo, null);
  }

  /**
   * Always marks success and always creates a CommRespData, even for a null payload, so data is
   * never null on this path. For example, new CommResp<>(list, page) gives code and sucMsg from
   * SUCCESS, data.dataInfo = list, data.pageInfo = page, and data.metaInfo null.
   */
  public CommResp(T data, EkPageInfo ekPageInfo, String warnMsg) {
    this.code = RespCodeMsgImpl.SUCCESS.getCode();
    this.sucMsg = RespCodeMsgImpl.SUCCESS.getMsg();
    this.setWarnMsg(warnMsg);
    
    this.data = new CommRespData<T>();
    this.data.setDataInfo(data);
    this.data.setPageInfo(ekPageInfo);
  }

  /**
   * A null argument is treated as SUCCESS. The message is assigned to sucMsg when the code equals
   * RespCodeMsg.SUCCESS_CODE and to failMsg otherwise, so only one of the two is set. Data stays
   * null.
   */
  public CommResp(RespCodeMsg respCodeMsg) {
    if (respCodeMsg == null) {
      respCodeMsg = RespCodeMsgImpl.SUCCESS;
    }
    this.code = respCodeMsg.getCode();
    if (RespCodeMsg.SUCCESS_CODE.equals(respCodeMsg.getCode())) {
      this.sucMsg = respCodeMsg.getMsg();
    } else {
      this.failMsg = respCodeMsg.getMsg();
    }
  }

  /**
   * 若失败则传入失败的详细描述
   * 
   * @param respCodeMsg
   * @param failDetail
   */
  public CommResp(RespCodeMsg respCodeMsg, String failDetail) {
    // Runs the single-argument constructor first so the code and message are in place, then stores
    // the detail; the detail is kept even when the code is the success code.
    this(respCodeMsg);
    this.failDetail = failDetail;
  }

  /** 业务响应码 */
  @ApiModelProperty(value = "业务响应码")
  protected String code;
  /** 成功消息 */
  @ApiModelProperty(value = "成功响应消息")
  protected String sucMsg;
  /** 成功也需要警告信息 */
  @ApiModelProperty(value = "成功响应的警告消息")
  protected String warnMsg;
  /** 失败消息 */
  @ApiModelProperty(value = "失败响应消息")
  protected String failMsg;
  /** 失败的详细描述 */
  @ApiModelProperty(value = "失败响应细节描述信息")
  protected String failDetail;
  /** 失败数据信息 */
  @ApiModelProperty(value = "失败响应数据")
  protected Object failDataInfo;
  /** 处理异常信息 */
  @ApiModelProperty(value = "异常信息")
  protected String exception;
  /** 主体数据 */
  @ApiModelProperty(value = "响应主体内容")
  protected CommRespData<T> data;
  /** 请求流水号 */
  @ApiModelProperty(value = "请求流水号")
  protected String serial;

  public String getCode() {
    return code;
  }

  public String getSucMsg() {
    return sucMsg;
  }

  public String getWarnMsg() {
    return warnMsg;
  }

  public String getFailMsg() {
    return failMsg;
  }

  public String getFailDetail() {
    return failDetail;
  }

  public Object getFailDataInfo() {
    return failDataInfo;
  }

  public String getException() {
    return exception;
  }

  public CommRespData<T> getData() {
    return data;
  }

  public String getSerial() {
    return serial;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setSucMsg(final String sucMsg) {
    this.sucMsg = sucMsg;
  }

  public void setWarnMsg(final String warnMsg) {
    this.warnMsg = warnMsg;
  }

  public void setFailMsg(final String failMsg) {
    this.failMsg = failMsg;
  }

  public void setFailDetail(final String failDetail) {
    this.failDetail = failDetail;
  }

  public void setFailDataInfo(final Object failDataInfo) {
    this.failDataInfo = failDataInfo;
  }

  public void setException(final String exception) {
    this.exception = exception;
  }

  public void setData(final CommRespData<T> commRespData) {
    this.data = commRespData;
  }

  public void setSerial(final String serial) {
    this.serial = serial;
  }

  /**
   * Compares all nine fields, with two nulls counting as equal and one null against a value
   * counting as different. canEqual is asked of the other object so that a subclass overriding it
   * is unequal to a plain CommResp in both directions. The body comparison relies on
   * CommRespData.equals.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof CommResp)) return false;
    final CommResp<?> other = (CommResp<?>) o;
    if (!other.canEqual(this)) return false;
    final Object this$code = this.getCode();
    final Object other$code = other.getCode();
    if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
    final Object this$sucMsg = this.getSucMsg();
    final Object other$sucMsg = other.getSucMsg();
    if (this$sucMsg == null ? other$sucMsg != null : !this$sucMsg.equals(other$sucMsg))
      return false;
    final Object this$warnMsg = this.getWarnMsg();
    final Object other$warnMsg = other.getWarnMsg();
    if (this$warnMsg == null ? other$warnMsg != null : !this$warnMsg.equals(other$warnMsg))
      return false;
    final Object this$failMsg = this.getFailMsg();
    final Object other$failMsg = other.getFailMsg();
    if (this$failMsg == null ? other$failMsg != null : !this$failMsg.equals(other$failMsg))
      return false;
    final Object this$failDetail = this.getFailDetail();
    final Object other$failDetail = other.getFailDetail();
    if (this$failDetail == null ? other$failDetail != null
        : !this$failDetail.equals(other$failDetail)) return false;
    final Object this$failDataInfo = this.getFailDataInfo();
    final Object other$failDataInfo = other.getFailDataInfo();
    if (this$failDataInfo == null ? other$failDataInfo != null
        : !this$failDataInfo.equals(other$failDataInfo)) return false;
    final Object this$exception = this.getException();
    final Object other$exception = other.getException();
    if (this$exception == null ? other$exception != null : !this$exception.equals(other$exception))
      return false;
    final Object this$data = this.getData();
    final Object other$data = other.getData();
    if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
    final Object this$serial = this.getSerial();
    final Object other$serial = other.getSerial();
    if (this$serial == null ? other$serial != null : !this$serial.equals(other$serial))
      return false;
    return true;
  }

  /**
   * A subclass that adds fields should override this to accept only its own type, which keeps
   * equals symmetric.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof CommResp;
  }

  /**
   * Uses the same nine fields as equals, so equal responses hash alike. Each step multiplies by 59
   * and adds the field's hash, or 43 for null. For example, code "0" alone starts as 1*59+48 =
   * 107, and each later null field then applies result*59+43.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $code = this.getCode();
    result = result * PRIME + ($code == null ? 43 : $code.hashCode());
    final Object $sucMsg = this.getSucMsg();
    result = result * PRIME + ($sucMsg == null ? 43 : $sucMsg.hashCode());
    final Object $warnMsg = this.getWarnMsg();
    result = result * PRIME + ($warnMsg == null ? 43 : $warnMsg.hashCode());
    final Object $failMsg = this.getFailMsg();
    result = result * PRIME + ($failMsg == null ? 43 : $failMsg.hashCode());
    final Object $failDetail = this.getFailDetail();
    result = result * PRIME + ($failDetail == null ? 43 : $failDetail.hashCode());
    final Object $failDataInfo = this.getFailDataInfo();
    result = result * PRIME + ($failDataInfo == null ? 43 : $failDataInfo.hashCode());
    final Object $exception = this.getException();
    result = result * PRIME + ($exception == null ? 43 : $exception.hashCode());
    final Object $data = this.getData();
    result = result * PRIME + ($data == null ? 43 : $data.hashCode());
    final Object $serial = this.getSerial();
    result = result * PRIME + ($serial == null ? 43 : $serial.hashCode());
    return result;
  }

  /**
   * Prints every field, including null ones, with the body rendered by CommRespData.toString.
   */
  @Override
  public String toString() {
    return "CommResp(code=" + this.getCode() + ", sucMsg=" + this.getSucMsg() + ", warnMsg="
        + this.getWarnMsg() + ", failMsg=" + this.getFailMsg() + ", failDetail="
        + this.getFailDetail() + ", failDataInfo=" + this.getFailDataInfo() + ", exception="
        + this.getException() + ", data=" + this.getData() + ", serial=" + this.getSerial() + ")";
  }
}
