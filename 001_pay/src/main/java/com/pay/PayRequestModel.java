/*
 * Holds the client id, sign type, signature and encrypted payload of one request.
 */
package com.pay;

import lombok.Data;

@Data
 public class PayRequestModel {
        private String clientId;
        private String signType;
        private String sign;
        private String reqEncrypted;
    }
