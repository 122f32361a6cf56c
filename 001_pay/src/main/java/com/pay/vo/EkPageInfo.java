package com.pay.vo;

import io.swagger.annotations.ApiModel;

/**
 * 分页信息
 */
@ApiModel(value = "分页信息实体")
public class EkPageInfo {
}
