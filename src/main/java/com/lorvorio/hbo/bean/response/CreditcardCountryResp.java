/*
 * Adds nothing to KeyValueRsp, so its only data is the inherited value.
 */
package com.lorvorio.hbo.bean.response;

public class CreditcardCountryResp extends KeyValueRsp {
}
