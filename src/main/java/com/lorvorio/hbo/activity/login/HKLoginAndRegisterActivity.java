package com.lorvorio.hbo.activity.login;

import com.lorvorio.hbo.activity.BillingActivity;

/**
 * Sign-in and account settings of the app that serves one territory; it sets the PIN as BillingActivity does.
 */
public class HKLoginAndRegisterActivity extends BillingActivity {
}
