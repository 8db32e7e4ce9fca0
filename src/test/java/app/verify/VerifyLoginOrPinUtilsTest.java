/*
 * Robolectric tests of VerifyLoginOrPinUtils and the update dialog, run in a bare FragmentActivity
 * host against a test backend and a reset app process. dialogText lets pending work run, finds a
 * dialog fragment by tag, reads one TextView and dismisses the dialog, or returns null when no
 * dialog was shown. subscriptionPrompt uses it to read the text the subscription dialog picks for
 * a profile. The other tests trace the login, PIN or success outcome for each rating, the
 * account-status checks, the forced parental PIN setup through the backend, the forced update
 * dialog and the update-required rule.
 */
package app.verify;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.BillingActivity;
import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.bean.response.ParentalControlResp;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.dialog.UpdateMessageDialog;
import com.lorvorio.hbo.listener.UpdateActionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyLoginOrPinUtilsTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppRunner.resetProcess();
        // A plain FragmentActivity is enough to host the dialogs, and its fragment manager is
        // where the tests look them up by tag.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static ProfileResp profile(String json) {
        // Gson reads the lenient JSON the tests write, with unquoted keys and single-quoted
        // values.
        return new Gson().fromJson(json, ProfileResp.class);
    }

    private String dialogText(String tag, int id) {
        // Idles once with a condition that is already true, letting queued work attach the dialog
        // before the lookup.
        AppRunner.idleUntil(() -> true);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            return null;
        }
        String text = ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
        // Dismissed so that the next prompt in the same test is found fresh under the same tag.
        dialog.dismissAllowingStateLoss();
        AppRunner.idleUntil(() -> true);
        return text;
    }

    private String subscriptionPrompt(ProfileResp profile, boolean isGuest) {
        // The callback is null and the label is "source"; only the profile and the guest flag vary
        // between calls.
        VerifyLoginOrPinUtils.showSubscriptionDialog(host, profile, host.getSupportFragmentManager(), null, "source", isGuest);
        return dialogText("MessageIconDialogFragment", R.id.tv_message);
    }

    @Test
    public void subscriptionPromptTextsFollowTheSubscriptionStatus() {
        // A guest with no profile is asked to create a free account; a non-guest with no profile
        // sees the subscribers-only text.
        assertEquals(host.getString(R.string.create_free_account), subscriptionPrompt(null, true));
        assertEquals(host.getString(R.string.available_for_subscribers), subscriptionPrompt(null, false));
        // From here on, the chosen text also depends on the stored preference set before each
        // group of checks.
        SharedPrefs.put(host, "HBO_Asia", "HBO_D2C_SG");
        // An unpaid account gets the one-step access text.
        assertEquals(host.getString(R.string.one_step_access_hbo), subscriptionPrompt(profile("{accountData: {subscriptionStatus: 'false'}}"), false));
        // A Final Bill status with a promotion gives the trial-ended text and the renew line,
        // joined by a blank line.
        assertEquals(host.getString(R.string.your_free_trial_has_ended) + "\n\n" + host.getString(R.string.renew_now_and_get_instant),
                subscriptionPrompt(profile("{accountData: {subscriptionStatus: 'false', status: 'Final Bill', promotion: {}}}"), false));
        SharedPrefs.put(host, "HBO_Asia", "TELCO_SG");
        // With the other stored value and 'Operator Billing' as the payment method, the expired
        // text is followed by the contact-your-operator line.
        assertEquals(host.getString(R.string.subscription_has_expired_or_not_verified) + "\n\n"
                        + host.getString(R.string.contact_operator_to_renew_or_link_subscription),
                subscriptionPrompt(profile("{accountData: {subscriptionStatus: 'false', paymentMethod: 'Operator Billing'}}"), false));
        // a running subscription gets no prompt
        assertNull(subscriptionPrompt(profile("{accountData: {subscriptionStatus: 'true'}}"), false));
    }

    @Test
    public void theParentalLevelMustBeAboveTheRatingToPlayWithoutPin() throws Exception {
        // Records each listener call, so the order of outcomes can be compared at the end.
        List<String> outcomes = new ArrayList<>();
        VerifyLoginOrPinUtils verify = new VerifyLoginOrPinUtils(MyApplication.getContext());
        verify.setOnLoginOrPinListener(new VerifyLoginOrPinUtils.LoginOrPinListener() {
            @Override
            public void onJumpToLoginSelect() {
                outcomes.add("login");
            }

            @Override
            public void onJumpToVerifyParentalPIN() {
                outcomes.add("pin");
            }

            @Override
            public void onLoginOrPinSuccess() {
                outcomes.add("ok");
            }
        });
        // Without a session token, the first check goes to login.
        verify.checkLoginOrVerifyPin("M18");
        SharedPrefs.put(host, "session_token", "token");
        // Parental control is on at level 16.
        SharedPrefs.saveObject(host, "parental_control", new Gson().fromJson(
                "{responseCode: '1', parentalControl: 'true', parentalControlLevel: '16'}", ParentalControlResp.class));
        // Each check waits for its own outcome before the next. M18 and R16 ask for the PIN while
        // PG13 and PG pass, so a rating at level 16 still needs the PIN.
        for (String rating : new String[]{"M18", "R16", "PG13", "PG"}) {
            int before = outcomes.size();
            verify.checkLoginOrVerifyPin(rating);
            AppRunner.idleUntil(() -> outcomes.size() > before);
        }
        assertEquals(java.util.Arrays.asList("login", "pin", "pin", "ok", "ok"), outcomes);
    }

    @Test
    public void accountStatusRules() throws Exception {
        ProfileResp hold = profile("{accountData: {accountStatus: 'hold', subscriptionStatus: 'true'}}");
        ProfileResp grace = profile("{accountData: {accountStatus: 'Dunning Grace', subscriptionStatus: 'true'}}");
        ProfileResp graceUnpaid = profile("{accountData: {accountStatus: 'Dunning Grace', subscriptionStatus: 'false'}}");
        // Hold counts as no account and as hold-or-grace; Dunning Grace with a subscription is
        // hold-or-grace but not no account.
        assertTrue(VerifyLoginOrPinUtils.isNoAccount(hold));
        assertTrue(VerifyLoginOrPinUtils.isOnHoldOrGrace(hold));
        assertFalse(VerifyLoginOrPinUtils.isNoAccount(grace));
        assertTrue(VerifyLoginOrPinUtils.isOnHoldOrGrace(grace));
        // Grace without a subscription is not dunning grace, and an empty profile is not
        // hold-or-grace.
        assertFalse(VerifyLoginOrPinUtils.isDunningGrace(graceUnpaid));
        assertFalse(VerifyLoginOrPinUtils.isOnHoldOrGrace(profile("{}")));

        // The dialog call takes no profile, so the hold profile is saved under "profile"
        // beforehand.
        SharedPrefs.saveObject(host, "profile", hold);
        VerifyLoginOrPinUtils.showAccountStatusDialog(host, host.getSupportFragmentManager(), () -> {
        });
        assertEquals(host.getString(R.string.account_on_hold), dialogText("AccountStatusHoldOrGraceDialogFragment", R.id.tv_message));
    }

    @Test
    public void aForcedParentalControlAsksToSetThePinWhichTheBackendKeeps() throws Exception {
        // Signed in, because the new PIN is stored on the backend account.
        AppRunner.signIn();
        Fragment screen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        // Parental control is forced, and contactMessage marks it as not yet set.
        ProfileResp notSet = profile("{forceParentalControl: true, contactMessage: {parentalControl: 'false'}}");
        VerifyLoginOrPinUtils.showPinSetupDialogFromFragment(screen, host.getSupportFragmentManager(), notSet, "Episode");
        // Waits for the prompt to appear before pressing its first button.
        AppRunner.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("MessageIconDialogFragment") != null);
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("MessageIconDialogFragment")).getDialog()
                .findViewById(R.id.btn1).performClick();
        // That button must have started BillingActivity in create-PIN mode.
        Intent setPin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals("type_create_pin", setPin.getStringExtra("account_operate_type"));

        // Creates the PIN 4321, then the verify screen accepts the same 4321, showing the backend
        // kept it; each call must return the code the test expects.
        assertEquals(12202, AppRunner.enterPin(Robolectric.buildActivity(BillingActivity.class, setPin).setup().get(), "4321"));
        assertEquals(11003, AppRunner.enterPin(Robolectric.buildActivity(VerifyParentalPINActivity.class).setup().get(), "4321"));
        // Puts the first account's PIN back to "1234" in the backend catalogue for later tests.
        BackendServer.start().catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("pin", "1234");
    }

    @Test
    public void aForcedUpdateHasNoCancelAndBackTellsTheListener() {
        List<String> calls = new ArrayList<>();
        // The true flag makes this a forced update: the second button is hidden and back goes to
        // onBackPressed.
        UpdateMessageDialog dialog = UpdateMessageDialog.newInstance("Update", "Update now", "Later", true, new UpdateActionListener() {
            @Override
            public void onUpdateClick(String updateBundleId) {
            }

            @Override
            public void onCancelClick(ProfileResp profileResp, com.lorvorio.hbo.bean.response.GeogBean geogBean,
                                      com.lorvorio.hbo.bean.response.ContentBean contentBean) {
            }

            @Override
            public void onBackPressed() {
                calls.add("back");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "update");
        AppRunner.idleUntil(() -> dialog.getDialog() != null);
        assertEquals(android.view.View.GONE, dialog.getDialog().findViewById(R.id.btn2).getVisibility());
        assertEquals("Update now", ((TextView) dialog.getDialog().findViewById(R.id.btn1)).getText().toString());
        // Back is sent as a key event to the dialog itself; the listener must get exactly one
        // "back" call and the dialog must leave.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.idleUntil(() -> !dialog.isAdded());
        assertEquals(java.util.Arrays.asList("back"), calls);
    }

    @Test
    public void anUpdateIsRequiredWhenSignedOutOrBehind() {
        // Signed out, an update is required.
        assertTrue(VerifyLoginOrPinUtils.isUpdateRequired("5"));
        SharedPrefs.put(host, "session_token", "token");
        // Signed in with storeLocation "3", the value "5" still requires an update and "3" does
        // not.
        app.geog.GeogModel.getInstance().storeLocation = "3";
        assertTrue(VerifyLoginOrPinUtils.isUpdateRequired("5"));
        assertFalse(VerifyLoginOrPinUtils.isUpdateRequired("3"));
    }
}
