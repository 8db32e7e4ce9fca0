/*
 * Empty class marked Serializable; it declares no members.
 */
package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

public class ThematicrailResp implements Serializable {
}
