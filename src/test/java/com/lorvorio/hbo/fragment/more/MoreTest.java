/*
 * Tests of the More tab's billing and PIN screens for a signed-in account. setUp takes the first
 * account from the backend's catalogue as a JsonObject, resets the process, signs in, builds
 * MainActivity and opens the More tab. The tests edit that account in place to give it
 * subscriptions, and tearDown removes them so later tests see the account without any. open taps a
 * row of the More list and waits for the screen it leads to.
 */
package com.lorvorio.hbo.fragment.more;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.MoreSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private JsonObject account;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // A live reference into the backend's catalogue: properties added here are what the
        // backend answers with.
        account = BackendServer.start().catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        AppRunner.resetProcess();
        AppRunner.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_more).performClick();
    }

    @After
    public void tearDown() {
        // Removes subscriptions after every test, including those that never added any; remove
        // does nothing when the name is absent.
        account.remove("subscriptions");
    }

    /**
     * Waits for the More list first so the click lands on its rows; row 0 leads to billing and row
     * 1 to the PIN check.
     */
    private <T extends Fragment> T open(int row, Class<T> screen) {
        MoreListFragment more = AppRunner.awaitTop(main, MoreListFragment.class);
        AppRunner.clickRow(more.getView().findViewById(R.id.rv_list), row, 0);
        return AppRunner.awaitTop(main, screen);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void billingInformationShowsTheProfileThenTheSubscription() {
        // A startDate of 0 is the epoch, which the screen is expected to render as 01/01/1970
        // beside the price.
        account.add("subscriptions", new JsonParser().parse("[{startDate: 0, retailPrice: 9.98}]"));
        BillingInformationFragment billing = open(0, BillingInformationFragment.class);
        AppRunner.idleUntil(() -> billing.hadBillingLayout.getVisibility() == View.VISIBLE);
        assertEquals("Payment method: Credit Card", text(billing.mPaymentMethodTv));
        assertEquals("Subscribed since 01/01/1970 at 9.98 a month.", text(billing.mBillingInformationTv2));
        assertEquals(View.GONE, billing.processingLayout.getVisibility());

        billing.mBillingInformationTv3.performClick();
        // Robolectric records the started intent instead of launching it, so the help activity is
        // built from that intent to check its title.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), help.getComponent().getClassName());
        MoreSettingActivity page = Robolectric.buildActivity(MoreSettingActivity.class, help).setup().get();
        assertEquals("Help", text(page.findViewById(R.id.tv_title)));
    }

    @Test
    public void aPaymentBeingRetriedShowsTheProcessingLayout() {
        // A subscription marked eligibleForTxnRetry swaps the billing layout for the processing
        // layout.
        account.add("subscriptions", new JsonParser().parse("[{eligibleForTxnRetry: t}]"));
        BillingInformationFragment billing = open(0, BillingInformationFragment.class);
        AppRunner.idleUntil(() -> billing.processingLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, billing.hadBillingLayout.getVisibility());
    }

    @Test
    public void thePinCheckRejectsAWrongPinAndAcceptsTheRightOne() {
        VerifyCurrentPinFragment pin = open(1, VerifyCurrentPinFragment.class);
        // No button is pressed: setting four digits is enough to start the check, and the error
        // appears asynchronously.
        pin.mEtPin.setText("0000");
        AppRunner.idleUntil(() -> pin.mTvPinError.getVisibility() == View.VISIBLE);
        assertEquals("Incorrect PIN", text(pin.mTvPinError));
        // The right PIN returns to the More list and shows a toast.
        pin.mEtPin.setText("1234");
        AppRunner.awaitTop(main, MoreListFragment.class);
        assertEquals("PIN verified", ShadowToast.getTextOfLatestToast());
    }
}
