/*
 * Serializable class that declares no fields, constructors or methods.
 */
package com.lorvorio.hbo.bean.request;

import java.io.Serializable;

public class DeviceDetailsBean implements Serializable {
}
