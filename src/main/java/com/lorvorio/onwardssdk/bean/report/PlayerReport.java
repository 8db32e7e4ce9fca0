/*
 * An empty report bean that declares no fields or methods.
 */
package com.lorvorio.onwardssdk.bean.report;

public class PlayerReport {
}
