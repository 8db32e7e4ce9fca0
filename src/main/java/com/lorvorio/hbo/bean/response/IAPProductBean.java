/*
 * Empty class whose nested ProductsResponseMessageBean is also empty; neither holds data.
 */
package com.lorvorio.hbo.bean.response;

public class IAPProductBean {

    public static class ProductsResponseMessageBean {
    }
}
