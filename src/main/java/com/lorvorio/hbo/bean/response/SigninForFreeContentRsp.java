/*
 * Adds nothing to KeyValueRsp; its only data is the inherited value.
 */
package com.lorvorio.hbo.bean.response;

public class SigninForFreeContentRsp extends KeyValueRsp {
}
