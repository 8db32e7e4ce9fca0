/*
 * Shows the Cast expanded controller screen and adds a caption button that opens a CastDialog for
 * picking audio and text tracks of the media playing on the receiver. onCreate sets a theme, hides
 * the system bars and finishes at once when there is no cast session; otherwise it keeps the
 * session's RemoteMediaClient and creates the dialog before wiring the button. The first press
 * copies the receiver's tracks into mediaTracks, fetches the language order and display name maps
 * together, and hands the grouped, sorted tracks plus the active track ids to the dialog; later
 * presses only refresh it. Choices made in the dialog return through setActiveTracks, which
 * forwards them to the receiver.
 */
package com.lorvorio.hbo.cast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.bean.MediaTrackX;
import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.dialog.CastDialog;
import com.lorvorio.hbo.utils.CastSessionHelper;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.utils.ImageLoader;
import com.lorvorio.hbo.utils.LanguageUtils;
import com.lorvorio.hbo.utils.TrackOrderUtils;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.listener.CastListener;

import app.geog.GeogModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import sg.hbo.hbogo.R;

public class ExpandedActivity extends ExpandedControllerActivity implements CastListener, CastDialog.Callback{

    private CastSessionHelper castHelper;

    private CastDialog castDialog;
    /**
     * Stays null when onCreate finds no session, which is why loadTrackList and setActiveTracks
     * check it.
     */
    private RemoteMediaClient remoteMediaClient;
    /**
     * Acts as the loaded flag: while empty, a caption press loads tracks again, so media with no
     * tracks retries on every press.
     */
    private List<MediaTrack> mediaTracks = new ArrayList<>();

    /**
     * Does nothing when the client, its MediaInfo or the track list is missing or empty; otherwise
     * fills mediaTracks and later pushes grouped tracks to the dialog from the observer callbacks.
     */
    private void loadTrackList(){
        if (remoteMediaClient!=null){

            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null){
                List<MediaTrack> mediaTrackList = mediaInfo.getMediaTracks();
                if (mediaTrackList != null && mediaTrackList.size() > 0) {
                    // Tracks are cached before the maps arrive, so both callbacks build groups
                    // from mediaTracks.
                    mediaTracks.addAll(mediaTrackList);

                    // zip waits for both maps and pairs them, order map first and name map second;
                    // buildTrackGroups takes names first, so the pair is passed as second then
                    // first.
                    Observable.zip(GeogModel.getInstance().getAudioLanguageMap(), GeogModel.getInstance().getDefaultLanguageMap(), new BiFunction<HashMap<String, Integer>, HashMap<String, String>, Pair<HashMap<String, Integer>, HashMap<String, String>>>() {
                        @Override
                        public Pair<HashMap<String, Integer>, HashMap<String, String>> apply(HashMap<String, Integer> languageOrder, HashMap<String, String> languageNames) throws Exception {
                            return new Pair<>(languageOrder, languageNames);
                        }
                    }).subscribe(new DefaultObserver<Pair<HashMap<String, Integer>, HashMap<String, String>>>() {
                        @Override
                        public void onSuccess(Pair<HashMap<String, Integer>, HashMap<String, String>> rsPair) {
                            // Active ids are read when the maps arrive, so the dialog can mark the
                            // current selection; they stay null when the client has no status.
                            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                            long[] activeTrackIds = null;
                            if (mediaStatus != null) {
                                activeTrackIds = mediaStatus.getActiveTrackIds();
                            }
                            castDialog.setTracks(buildTrackGroups(rsPair.second, rsPair.first, mediaTracks), activeTrackIds);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // With null maps, every label falls back to the track's raw language
                            // code and the order lookup gets no order map.
                            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                            long[] activeTrackIds = null;
                            if (mediaStatus != null) {
                                activeTrackIds = mediaStatus.getActiveTrackIds();
                            }
                            castDialog.setTracks(buildTrackGroups(null, null, mediaTracks), activeTrackIds);
                        }
                    });

                }
            }
        }
    }

    /**
     * Registers this activity as the CastSessionHelper's listener and turns the first slot of the
     * controller's button bar into the caption button; onCreate calls it only after castDialog
     * exists.
     */
    private void setupCaptionButton() {
        castHelper = CastSessionHelper.getInstance(this);
        castHelper.init();
        castHelper.setCastListener(this);


        ImageView captionButton = getButtonImageViewAt(0);
        ImageLoader.loadImage(captionButton, R.mipmap.cc, R.mipmap.cc, new CenterInside());
        captionButton.setOnClickListener(v -> {
            if (castDialog != null){
                castDialog.show();
                // The dialog is shown first and filled asynchronously on the first load; after
                // that the cached tracks are only refreshed.
                if (mediaTracks.size() == 0){
                    loadTrackList();
                }    else {
                    castDialog.refreshTracks();
                }
            }

        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageUtils.applyLanguage(newBase);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        LanguageUtils.applyLanguage(newBase);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the app language once super has handled the new configuration.
        LanguageUtils.applyLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the controller's views are inflated with it.
        if (TabletUtils.isTablet()) {
            setTheme(R.style.CastTheme_Tablet);
        } else {
            setTheme(R.style.CastTheme_Phone);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        super.onCreate(savedInstanceState);

        CastSession session = CastContextProvider.getCastSession(this);
        // Without a session the screen closes before the client, dialog or caption button are set
        // up.
        if (session == null){
            finish();
            return;
        }
        remoteMediaClient = session.getRemoteMediaClient();
        castDialog = new CastDialog(this, this);
        setupCaptionButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expand, menu);

        // Binds the menu item to Cast route selection; its button then gets a
        // ThemeableMediaRouteDialogFactory in place of the default dialog factory.
        MenuItem mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        MediaRouteButton mediaRouteButton = (MediaRouteButton) mediaRouteMenuItem.getActionView();


        mediaRouteButton.setDialogFactory(new ThemeableMediaRouteDialogFactory());
        return true;
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(this, MoreSettingActivity.class);
        intent.putExtra("setting_type", -1);
        startActivity(intent);
    }

    // Groups the tracks into audio (key 0) and text (key 1), each sorted by its language order.
    private SparseArray<List<MediaTrackX>> buildTrackGroups(HashMap<String, String> languageNameMap,
                                                            HashMap<String, Integer> languageOrder, List<MediaTrack> tracks){
        // Capacity 2 matches the two keys filled at the end.
        SparseArray<List<MediaTrackX>> sparseArray = new SparseArray<>(2);
        List<MediaTrackX> audioList = new ArrayList<>();
        List<MediaTrackX> textList = new ArrayList<>();
        for (MediaTrack mediaTrack: tracks){
            MediaTrackX mediaTrackX = new MediaTrackX(mediaTrack);
            String language = mediaTrack.getLanguage();
            int type = mediaTrack.getType();
            String lan = "";
            // The order index stays 0 for tracks that are neither text nor audio.
            int orderIndex = 0;
            // Other types, such as video, are never added to either list.
            if (type == MediaTrack.TYPE_TEXT) {
                if (languageNameMap != null) {
                    // Text names are keyed by the upper-cased, trimmed code, so "en" looks up
                    // "EN"; the order lookup uses category 0 for text and 1 for audio.
                    lan = languageNameMap.get(language.toUpperCase().trim());
                }
                orderIndex = TrackOrderUtils.getOrderIndex(languageOrder, 0, language.toUpperCase().trim());
            }else if (type == MediaTrack.TYPE_AUDIO){
                if (languageNameMap != null) {
                    // Audio names use an "AUDIO_" prefix, so "en" looks up "AUDIO_EN", while the
                    // order lookup still uses the plain "EN".
                    lan = languageNameMap.get(("AUDIO_" + language).toUpperCase().trim());
                }
                orderIndex = TrackOrderUtils.getOrderIndex(languageOrder, 1, language.toUpperCase().trim());
            }

            // An empty label, from a missing map or a missing key, is replaced by the raw language
            // code.
            if (TextUtils.isEmpty(lan)){
                lan = language;
            }
            mediaTrackX.setLan(lan);
            mediaTrackX.setOrderIndex(orderIndex);
            if (type == MediaTrack.TYPE_TEXT) {
                textList.add(mediaTrackX);
            }else if (type == MediaTrack.TYPE_AUDIO){
                audioList.add(mediaTrackX);
            }
        }

        // Sorts ascending by order index; Collections.sort is stable, so indexes 3, 1, 1 become 1,
        // 1, 3 with the two 1s kept in receiver order.
        Collections.sort(audioList, new Comparator<MediaTrackX>() {
            @Override
            public int compare(MediaTrackX o1, MediaTrackX o2) {
                return o1.getOrderIndex() - o2.getOrderIndex();
            }
        });

        Collections.sort(textList, new Comparator<MediaTrackX>() {
            @Override
            public int compare(MediaTrackX o1, MediaTrackX o2) {
                return o1.getOrderIndex() - o2.getOrderIndex();
            }
        });
        // Both keys are always put, even when a list is empty, so the dialog can read key 0 for
        // audio and key 1 for text.
        sparseArray.put(0, audioList);
        sparseArray.put(1, textList);
        return sparseArray;
    }

    @Override
    public void openPlaybackScreen(PlayBackBean playBackBean, long currentPosition, long duration, int reason) {
        // A null bean opens nothing; otherwise the position, duration and status code travel with
        // it to MoreSettingActivity.
        if (playBackBean != null) {
            Intent intent = new Intent(this, MoreSettingActivity.class);
            intent.putExtra("playback_bean", playBackBean);
            intent.putExtra("current", currentPosition);
            intent.putExtra("duration", duration);
            intent.putExtra("CastStatusCodes", reason);
            startActivity(intent);
        }    
    }

    @Override
    public void setActiveTracks(long[] activeTrackIds) {
        // Forwards the ids chosen in the dialog to the receiver; without a client the choice is
        // dropped.
        if (remoteMediaClient!=null) {
            remoteMediaClient.setActiveMediaTracks(activeTrackIds);
        }
    }

    @Override
    public void onConnected() {

    }
}
