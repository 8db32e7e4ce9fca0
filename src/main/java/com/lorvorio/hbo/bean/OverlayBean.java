/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorvorio.hbo.bean;

public class OverlayBean {
}
