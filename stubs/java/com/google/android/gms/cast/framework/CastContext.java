/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * The app's Cast state: its options, from the OptionsProvider its manifest names, and its sessions. The stand-in
 * receiver is found on the network as a media route of the app's receiver.
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                OptionsProvider provider = (OptionsProvider) Class.forName(info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY))
                        .getDeclaredConstructor().newInstance();
                instance = new CastContext(provider.getCastOptions(context.getApplicationContext()));
            } catch (Exception e) {
                throw new IllegalStateException("The manifest names no usable " + OPTIONS_PROVIDER_CLASS_NAME_KEY, e);
            }
            MediaRouter.getInstance(context).addProvider(new StandInReceiver(context.getApplicationContext(), instance));
        }
        return instance;
    }

    /**
     * The control category of the app's receiver, which its routes offer.
     */
    String getRouteCategory() {
        return MediaControlIntent.CATEGORY_REMOTE_PLAYBACK + "/" + castOptions.getReceiverApplicationId();
    }

    /**
     * The stand-in receiver: one route of the app's receiver; choosing it starts a session (with no media loaded),
     * leaving it ends the session.
     */
    private static class StandInReceiver extends MediaRouteProvider {
        private final SessionManager sessionManager;

        StandInReceiver(Context context, CastContext castContext) {
            super(context);
            sessionManager = castContext.sessionManager;
            IntentFilter filter = new IntentFilter();
            filter.addCategory(castContext.getRouteCategory());
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("stand-in", "Stand-in receiver")
                    .addControlFilter(filter).setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    sessionManager.startSession(new CastSession(new RemoteMediaClient(null, null)));
                }

                @Override
                public void onUnselect(int reason) {
                    sessionManager.endCurrentSession(true);
                }
            };
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
