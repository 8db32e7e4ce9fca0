package com.lorvorio.hbo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.widget.EditText;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.gms.cast.framework.CastContext;
import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.common.Constants;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.utils.CastSessionHelper;
import com.lorvorio.hbo.utils.DownloadTaskDao;
import com.lorvorio.hbo.widget.PasswordView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import app.geog.GeogModel;
import sg.hbo.hbogo.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: runs the main looper until a condition holds (answers arrive on other threads), follows the
 * activities the app starts, and prints or draws a screen.
 */
public class AppRunner {

    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The screen in front: the innermost visible fragment.
     */
    public static Fragment top(FragmentActivity activity) {
        Fragment top = null;
        FragmentManager manager = activity.getSupportFragmentManager();
        while (true) {
            Fragment next = null;
            for (Fragment fragment : manager.getFragments()) {
                if (fragment.isVisible()) {
                    next = fragment;
                }
            }
            if (next == null) {
                return top;
            }
            top = next;
            manager = next.getChildFragmentManager();
        }
    }

    /**
     * Waits for a screen of the class to be in front.
     */
    public static <T extends Fragment> T awaitTop(FragmentActivity activity, Class<T> type) {
        idleUntil(() -> type.isInstance(top(activity)));
        return type.cast(top(activity));
    }

    /**
     * Opens the detail of the content at the position of the home's row.
     */
    public static ContentDetailFragment openDetail(FragmentActivity main, int rail, int item) {
        Fragment home = awaitTop(main, HomeContentListFragment.class);
        RecyclerView rails = home.getView().findViewById(R.id.rv_list);
        idleUntil(() -> rails.getChildCount() > rail);
        clickRow(rails.getChildAt(rail).findViewById(R.id.rv_items), item, 0);
        return awaitTop(main, ContentDetailFragment.class);
    }

    /**
     * Waits for the screen's requests to end: its loading indicator (over its layout) gone.
     */
    public static void awaitLoaded(Fragment screen) {
        idleUntil(() -> ((ViewGroup) screen.getView()).getChildAt(1).getVisibility() == View.GONE);
    }

    /**
     * Waits for the list to hold the row, scrolls to it, then taps the row's view with the id (or the row).
     */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        idleUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * Forgets what the app keeps in static fields between screens (the territory, the download database), as a
     * new process would.
     */
    public static void resetProcess() throws Exception {
        for (Field field : new Field[]{GeogModel.class.getDeclaredField("instance"), DownloadTaskDao.class.getDeclaredField("dao"),
                CastContext.class.getDeclaredField("instance"), CastSessionHelper.class.getDeclaredField("instance"),
                MediaRouter.class.getDeclaredField("sGlobal")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers");
        helpers.setAccessible(true);
        ((Map<?, ?>) helpers.get(null)).clear();
    }

    /**
     * The device as downloads need it: a validated network, and storage free where downloads are kept.
     */
    public static void prepareDevice() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        ShadowStatFs.registerStats(Constants.getFilesBaseDir(), 1 << 20, 1 << 20, 1 << 20);
    }

    /**
     * Runs the services the app started (the download service) as the system would: the first one is created,
     * then each start reaches it. Returns the running service's controller.
     */
    public static ServiceController<? extends Service> runServices(ServiceController<? extends Service> running) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (running == null) {
                try {
                    running = Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            running.withIntent(next).startCommand(0, 1);
        }
        return running;
    }

    /**
     * Signs in through the sign-in screen with the catalogue's account.
     */
    public static void signIn() {
        ActivityController<LoginSelectActivity> login = Robolectric.buildActivity(LoginSelectActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_username)).setText("viewer@example.com");
        ((EditText) login.get().findViewById(R.id.et_password)).setText("secret123");
        login.get().findViewById(R.id.btn_sign_in).performClick();
        idleUntil(() -> login.get().isFinishing());
    }

    /**
     * Waits for the app to start an activity and starts it, as the system would.
     */
    public static Activity startNext() {
        return startNextController().get();
    }

    /**
     * Starts the activity the app started, with the controller that moves it through its lifecycle.
     */
    public static ActivityController<? extends Activity> startNextController() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the app to start an activity; the class it starts.
     */
    public static String nextActivity() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Types a PIN into a PIN screen; the result it finishes with.
     */
    public static int enterPin(Activity screen, String pin) {
        ((PasswordView) screen.findViewById(R.id.et_pin)).setText(pin);
        idleUntil(screen::isFinishing);
        return shadowOf(screen).getResultCode();
    }

    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id generated at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    public static void writePng(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
