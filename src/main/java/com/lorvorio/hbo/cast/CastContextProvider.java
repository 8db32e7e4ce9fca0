package com.lorvorio.hbo.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class CastContextProvider {

    /**
     * The session with the receiver, or null when none is connected.
     */
    public static CastSession getCastSession(Context context) {
        return CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
    }
}
