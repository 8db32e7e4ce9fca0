package com.lorvorio.hbo;

/**
 * Build settings. The backend's base URL comes from the system property "hbo.api.url" (the stand-in
 * backend on this machine in runs and tests).
 */
public class AppConfig {
    public static String[] apiEnvironments = new String[]{System.getProperty("hbo.api.url", "http://localhost:8080/")};
}
