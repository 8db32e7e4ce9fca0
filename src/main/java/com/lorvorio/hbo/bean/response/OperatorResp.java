/*
 * Empty class; no fields, constructors or methods are declared.
 */
package com.lorvorio.hbo.bean.response;

public class OperatorResp {
}
