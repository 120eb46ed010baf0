/*
 * Exposes the app's radio stations to Android Auto and other media browsers through a
 * MediaBrowserService and a MediaSession. Browsing gives three categories (recent, favorite,
 * recommended), and each station's media id joins the station id with its category. Choosing a
 * station rebuilds and rotates a queue whose head is the station to play, and playCurrentRadio
 * hands that head to RadioPlayerService. Radio state and now-playing events from the EventBus come
 * back in, reorder the queue to match the station actually playing, and publish playback state and
 * metadata on the session. Voice search runs through AlgoliaSearch and replaces the queue when the
 * response for the latest query arrives.
 */
package com.zalberex.simpleradip.service.media;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser.MediaItem;
import android.media.session.MediaSession;
import android.media.session.MediaSession.QueueItem;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.util.Log;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.job.AlgoliaSearch;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.api.response.ISearchResponse;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.service.auto.MediaExtras;
import com.zalberex.simpleradip.service.media.paths.PathKeys;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@TargetApi(21)
public class MediaService extends MediaBrowserService {
    static final String logTag = MediaService.class.getCanonicalName();

    @Inject
    protected RadioRepository radioRepository;

    @Inject
    AnalyticsTracker analytics;

    /**
     * Station whose details are shown as session metadata. It is set from the queue head by
     * playCurrentRadio, initQueue, addRecentRadio and the favorite action, and it is read when
     * pausing and when checking now-playing events.
     */
    protected Radio currentRadio = null;
    protected MediaSession session;

    /**
     * Session queue with the current station at index 0. It is null until some station list is
     * found, so readers check for null or empty. Queue ids are given as 0..n-1 when the queue is
     * built and stay with their items across rotations.
     */
    private List<QueueItem> queue;
    private BroadcastReceiver connectionReceiver;
    /**
     * Written by MediaConnectionReceiver from car media status broadcasts.
     */
    boolean androidAutoConnected;
    /**
     * Set by playbackStateCode on each state event. It is true while playing or buffering, and
     * onNowPlayingChanged drops track info while it is false.
     */
    protected boolean playing = false;
    /**
     * Last track info shown in metadata, or null while the station's own details are shown.
     */
    protected NowPlayingDTO nowPlaying = null;
    private AlgoliaSearch search;
    /**
     * Latest query sent to AlgoliaSearch. Responses for any other query are ignored, and null
     * means no search is pending.
     */
    private String query = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields must be injected before initQueue, which reads radioRepository, and before
        // analytics is used below.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        // Registering subscribes the onEventMainThread methods to radio state, now-playing and
        // search events.
        EventBus.getDefault().register(this);

        session = new MediaSession(this, "session-tag");
        setSessionToken(session.getSessionToken());
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new SessionCallback());

        Bundle extras = new Bundle();
        MediaExtras.putFlags(extras, true, true, true);
        session.setExtras(extras);

        initQueue();

        // Only initQueue has set currentRadio at this point, so this branch runs only when some
        // station list was found.
        if (currentRadio != null) {
            updateMetadata();
            onRadioStateChanged(RadioPlayerService.getRadioState());
        }

        search = new AlgoliaSearch(this, "AndroidAuto");
        registerConnectionReceiver();
        analytics.trackAndroidAutoLaunch();
        Log.d(logTag, "MediaService Created");
    }

    /**
     * Fills the queue from the ten most recent stations, else from favorites, else from
     * recommended, and makes the first station current. When all three lists are null or empty,
     * the queue stays null and nothing is set on the session.
     */
    private void initQueue() {
        List<Radio> radiolist = radioRepository.getRecentlyListened(10l);
        if (radiolist == null || radiolist.isEmpty()) {
            radiolist = radioRepository.getFavorites();
        }
        if (radiolist == null || radiolist.isEmpty()) {
            radiolist = radioRepository.getRecommendedRadios();
        }

        if (radiolist != null && !radiolist.isEmpty()) {
            queue = buildQueue(radiolist, new String[]{});
            currentRadio = radiolist.get(0);
            session.setQueue(queue);
            session.setQueueTitle(getString(R.string.auto_queue_name));
        }
    }


    /**
     * Turns search results into queue items tagged with the "__BY_SEARCH__" category. Each result
     * is passed to the repository's storeRadio first, because playCurrentRadio later loads the
     * head station from the repository by id.
     */
    private List<QueueItem> buildQueueFromDtos(List<RadioDTO> radios) {
        List<QueueItem> queue = new ArrayList<QueueItem>();
        int qid = 0;
        for (RadioDTO dto: radios) {
            radioRepository.storeRadio(dto);
            MediaDescription desc = toMediaDescription(dto, "__BY_SEARCH__");
            queue.add(new QueueItem(desc, qid++));
        }
        return queue;
    }

    /**
     * Queue ids are numbered from 0 in list order, so three stations get 0, 1 and 2, and they keep
     * these ids after rotation.
     */
    private List<QueueItem> buildQueue(List<Radio> radiolist, String... parentCategories) {
        List<QueueItem> queue = new ArrayList<QueueItem>();
        int qid = 0;
        for (Radio radio: radiolist) {
            MediaDescription desc = toMediaDescription(radio, parentCategories);
            queue.add(new QueueItem(desc, qid++));
        }
        return queue;
    }

    /**
     * The media id joins the station id with the categories through PathKeys, which lets
     * parseRadioId and parentPath split it again later. A station without a small logo gets the
     * bundled placeholder bitmap instead of an icon URI.
     */
    private MediaDescription toMediaDescription(IRadioInfo radio, String... categories) {
        MediaDescription.Builder descr = new MediaDescription.Builder()
                .setMediaId(PathKeys.joinPath(String.valueOf(radio.getRadioId()), categories))
                .setTitle(radio.getName())
                .setSubtitle(radio.getDescription());

        if (radio.getLogoSmall() != null) {
            descr.setIconUri(Uri.parse(radio.getLogoSmall()));
        } else {
            descr.setIconBitmap(((BitmapDrawable) getDrawable(R.drawable.ic_radio_placeholder)).getBitmap());
        }

        return descr.build();
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver and EventBus registrations made in onCreate, then releases the
        // session.
        unregisterConnectionReceiver();
        EventBus.getDefault().unregister(this);
        session.release();
    }


    // Returns the queue size when no item matches
    protected int indexOfQueueId(long qid) {
        // Matches queue ids, not positions. After one skip to next, [A0, B1, C2] becomes [B1, C2,
        // A0], so id 0 is at index 2. The no-match result equals the queue size, which makes
        // rotateQueue a no-op because rotating by the full size keeps the order. Needs a non-null
        // queue.
        int i = 0;
        for (QueueItem item : queue) {
            if (item.getQueueId() == qid)
                return i;
            i++;
        }
        return i;
    }

    // Returns the queue size when no item matches
    protected int indexOfMediaId(String mediaId) {
        // Needs an exact media id match with the category included, so the same station under
        // another category is not found. Needs a non-null queue.
        int i = 0;
        for (QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId()))
                return i;
            i++;
        }
        return i;
    }

    // Moves the item at the given index to the head of the queue
    private void rotateQueue(int index) {
        if (queue != null) {
            session.setQueue(null);
            // Rotating by -index moves the item at index to the front and keeps the cyclic order.
            // Index 1 turns [A, B, C] into [B, C, A], and index -1 turns it into [C, A, B].
            Collections.rotate(queue, -index);
            session.setQueue(queue);
        }
    }

    /**
     * Plays the queue head. It reads the station id from the head's media id, loads the station
     * from the repository, and starts RadioPlayerService with the station as an extra. Does
     * nothing on a null or empty queue, and only logs when the repository has no such station.
     */
    protected void playCurrentRadio() {
        if (queue == null || queue.isEmpty()) {
            return;
        }
        long radioId = parseRadioId(queue.get(0).getDescription().getMediaId());
        currentRadio = radioRepository.getRadio(radioId);
        if (currentRadio != null) {
            Intent intent = RadioPlayerService.getInstance().playIntent();
            intent.putExtra("extra.selected.radio", currentRadio);
            getApplicationContext().startService(intent);
            updateMetadata();
        } else {
            Log.e(logTag, "WARNING! Attempting to play mRadio while it's null");
        }
    }

    private long parseRadioId(String mediaId) {
        // Long.valueOf throws NumberFormatException if the part after the separator is not a
        // decimal number.
        String id = PathKeys.afterSeparator(mediaId);
        return Long.valueOf(id);
    }

    /**
     * Acts only on the response to the latest query, so a late answer to an earlier search cannot
     * replace the queue. A response without radios keeps the queue, and its head is played again.
     */
    public synchronized void onEventMainThread(ISearchResponse searchResponse) {
        Log.d(logTag, "onEventMainThread searchResponse");
        if (query != null && query.equals(searchResponse.getQuery())) {
            Log.d(logTag, "mQuery is not null and equals searchResponse query");
            if (searchResponse.hasRadios()) {
                Log.d(logTag, "searchResponse has radios!");
                session.setQueue(null);
                queue = buildQueueFromDtos(searchResponse.getRadios());
                session.setQueue(queue);
            }
            playCurrentRadio();
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Log.d(logTag, "onGetRoot Called!");
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaItem>> result) {
        Log.d(logTag, "onLoadChildren Called!");
        List<MediaItem> items = new ArrayList<MediaItem>();
        if ("__ROOT__".equals(parentId)) {
            items.add(buildCategoryItem("__RECENT__", R.string.auto_recent_title, R.string.auto_recent_subtitle));
            items.add(buildCategoryItem("__FAVORITE__", R.string.auto_favorite_title, R.string.auto_favorite_subtitle));
            items.add(buildCategoryItem("__RECOMMENDED__", R.string.auto_recommended_title, R.string.auto_recommended_subtitle));
        } else {
            List<Radio> radios = getRadiosForParent(parentId);
            if (radios != null) {
                for (Radio radio : radios) {
                    items.add(buildRadioItem(radio, parentId));
                }
            }
        }
        result.sendResult(items);
    }

    /**
     * Maps a category id to its station list. Any id that is not one of the three categories, such
     * as a search result's, gives null.
     */
    private List<Radio> getRadiosForParent(String parentId) {
        List<Radio> radios = null;
        if ("__RECENT__".equals(parentId)) {
            radios = radioRepository.getRecentlyListened(10l);
        } else if ("__FAVORITE__".equals(parentId)) {
            radios = radioRepository.getFavorites();
        } else if ("__RECOMMENDED__".equals(parentId)) {
            radios = radioRepository.getRecommendedRadios();
        }
        return radios;
    }

    private MediaItem buildCategoryItem(String categoryId, int titleId, int subtitleId) {
        return new MediaItem(new MediaDescription.Builder()
                .setMediaId(categoryId)
                .setTitle(getString(titleId))
                .setSubtitle(getString(subtitleId))
                .build(), MediaItem.FLAG_BROWSABLE);
    }

    private MediaItem buildRadioItem(Radio radio, String category) {
        return new MediaItem(toMediaDescription(radio, category), MediaItem.FLAG_PLAYABLE);
    }

    /**
     * Radio state events from the EventBus arrive here on the main thread.
     */
    public void onEventMainThread(SimpleRadioState event) {
        onRadioStateChanged(event);
    }

    /**
     * A non-stopped state for a known radio first moves the queue to match that radio. The state
     * then goes out as a PlaybackState with unknown position and normal speed. Calling
     * playbackStateCode also updates the playing flag.
     */
    public void onRadioStateChanged(SimpleRadioState event) {
        Log.d(logTag, "Simple Radio State Event!!!");
        RadioStreamer.RadioState radioState = null;
        if (event != null && event.getRadio() != null) {
            radioState = event.getRadioState();
            if (!RadioStreamer.RadioState.RADIO_STATE_STOPPED.equals(radioState)) {
                updateQueueFromState(event);
            }
        }

        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setActions(playbackActions(event));
        // The star and the active queue item both read the queue head, which is why the queue is
        // updated above before they are built.
        addFavoriteAction(builder);
        int state = playbackStateCode(event);
        builder.setState(state, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime());
        if (queue != null && !queue.isEmpty()) {
            builder.setActiveQueueItemId(queue.get(0).getQueueId());
        }

        if (session != null) {
            session.setPlaybackState(builder.build());
        }
    }

    /**
     * Shows a full star when the head station is a favorite and an empty one otherwise. Pressing
     * it sends the same action string to onCustomAction.
     */
    private void addFavoriteAction(PlaybackState.Builder builder) {
        if (queue != null && !queue.isEmpty()) {
            long radioId = parseRadioId(queue.get(0).getDescription().getMediaId());
            Radio radio = radioRepository.getRadio(radioId);
            builder.addCustomAction("com.zalberex.simpleradip.service.media.ACTION_FAVORITE", "Favorite", radio.isFavorite() ? R.drawable.star_black_full : R.drawable.star_black_empty);
        }
    }

    private long playbackActions(SimpleRadioState event) {
        // The result is skip next, skip previous, play, play from media id and play from search;
        // the two masks keep fast-forward and rewind out. Pause is added only while the event
        // reports playing.
        long correctActions = ((PlaybackState.ACTION_SKIP_TO_NEXT |
                PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                PlaybackState.ACTION_PLAY |
                PlaybackState.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackState.ACTION_PLAY_FROM_SEARCH) & ~PlaybackState.ACTION_FAST_FORWARD) & ~PlaybackState.ACTION_REWIND;
        if (event != null && event.isPLaying()) {
            correctActions = correctActions | PlaybackState.ACTION_PAUSE;
        }
        return correctActions;
    }

    private int playbackStateCode(SimpleRadioState event) {
        // Maps the event to a session state and sets the playing flag. Null gives none, playing
        // gives playing, and buffering or any connecting state gives buffering while still
        // counting as playing. Everything else is paused.
        int state;
        if (event == null) {
            state = PlaybackState.STATE_NONE;
            playing = false;
        } else if (event.isPLaying()) {
            state = PlaybackState.STATE_PLAYING;
            playing = true;
        } else if (event.isBuffering() || event.isConnecting() || event.isRadioStateConnection()) {
            state = PlaybackState.STATE_BUFFERING;
            playing = true;
        } else {
            state = PlaybackState.STATE_PAUSED;
            playing = false;
        }
        return state;
    }

    /**
     * Rebuilds the queue from the recent stations, with the event's radio moved or added to the
     * front and matched by radio id. It then makes that radio current and tells browsers the
     * recent category changed. For recents [A, B, C], radio B gives [B, A, C], and a new radio D
     * gives [D, A, B, C].
     */
    private void addRecentRadio(SimpleRadioState event) {
        List<Radio> radioList = radioRepository.getRecentlyListened(10l);
        if (radioList == null || radioList.isEmpty()) {
            radioList = new ArrayList<Radio>();
            radioList.add(event.getRadio());
        } else {
            int index = -1;
            for (int i = 0; i < radioList.size(); i++) {
                if (event.getRadio().getRadioId() == radioList.get(i).getRadioId()) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                radioList.remove(index);
            }
            radioList.add(0, event.getRadio());
        }

        queue = buildQueue(radioList, new String[]{});
        session.setQueue(queue);
        currentRadio = radioList.get(0);
        updateMetadata();
        notifyChildrenChanged("__RECENT__");
    }

    /**
     * Brings the playing radio to the queue head. Its media id is built with the head's category,
     * so it is found only inside the current category list. When found, it is rotated to the
     * front; otherwise the queue is rebuilt from the recent stations. An index of 0 means it is
     * already the head.
     */
    private void updateQueueFromState(SimpleRadioState event) {
        if (event == null) return;
        if (queue == null || queue.isEmpty()) {
            addRecentRadio(event);
        } else {
            QueueItem top = queue.get(0);
            Radio radio = event.getRadio();
            String categories = PathKeys.parentPath(top.getDescription().getMediaId());
            int index = indexOfMediaId(PathKeys.joinPath(String.valueOf(radio.getRadioId()), categories));
            if (index == 0) return;
            if (index < queue.size()) {
                rotateQueue(index);
                currentRadio = radio;
                updateMetadata();
            } else {
                addRecentRadio(event);
            }
        }

    }

    public void onEventMainThread(NowPlayingDTO nowPlaying) {
        Log.d(logTag, "onEventMainThread: NowPlayingDTO");
        // A repeat of the last shown track info is dropped here by equals.
        if (!nowPlaying.equals(this.nowPlaying)) {
            onNowPlayingChanged(nowPlaying);
        }
    }

    /**
     * Track info is shown only while a station is current and playing or buffering, and only when
     * the info belongs to that station. Info without a usable artist and title falls back to the
     * station's own metadata, but only if track info was being shown before.
     */
    public void onNowPlayingChanged(NowPlayingDTO nowPlaying) {
        if (currentRadio == null || !playing) {
            this.nowPlaying = null;
            return;
        }
        if (nowPlaying != null && nowPlaying.hasData() && !hasNoTrackInfo(nowPlaying)) {
            if (nowPlaying.isSameRadio(currentRadio.id)) updateNowPlayingMetadata(nowPlaying);
        } else if (this.nowPlaying != null) {
            this.nowPlaying = null;
            updateMetadata();
        }
    }

    private boolean hasNoTrackInfo(NowPlayingDTO nowPlayingDTO) {
        // Needs clean_nowplaying to split on " - " into at least two parts, with one of the first
        // two non-empty. "Artist - Song" has info, while "Song" alone gives one part and has none.
        // Java's split drops trailing empty parts, so "Artist - " also has none.
        boolean hasNoTrackInfo = true;

        if (nowPlayingDTO.response.clean_nowplaying !=null) {

            String parts[] = nowPlayingDTO.response.clean_nowplaying.split(" - ");
            if (parts != null && parts.length > 1 && (!parts[0].isEmpty() || !parts[1].isEmpty())) {
                hasNoTrackInfo = false;
            }
        }
        return hasNoTrackInfo;
    }

    /**
     * Replaces the session metadata with the current station's details, or with empty metadata
     * when there is no station. Genres are upper-cased with Locale.US so the result does not
     * depend on the device locale.
     */
    public void updateMetadata() {
        Log.d(logTag, "showRadioInfo");
        if (currentRadio == null) {
            session.setMetadata(new MediaMetadata.Builder().build());
        } else {
            session.setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, String.valueOf(currentRadio.getRadioId()))
                    .putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, currentRadio.getName())
                    .putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, currentRadio.getDescription())
                    .putString(MediaMetadata.METADATA_KEY_GENRE, currentRadio.getGenres().toUpperCase(Locale.US))
                    .putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, currentRadio.getLogoMedium())
                    .putString(MediaMetadata.METADATA_KEY_ART_URI, currentRadio.getLogoMedium())
                    .build());
        }
    }

    /**
     * Replaces the whole metadata, so the station name and genre are not kept beside the track.
     * For "A - B - C" the artist is A and the title is B, and the rest is dropped. Without a cover
     * URL the station's medium logo is used as art, which needs currentRadio to be set, as
     * onNowPlayingChanged ensures.
     */
    private void updateNowPlayingMetadata(NowPlayingDTO nowPlaying) {
        Log.d(logTag, "setNowPlaying");
        if (nowPlaying != null) {
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, String.valueOf(nowPlaying.radioId));
            if (nowPlaying.response != null && nowPlaying.response.clean_nowplaying != null) {
                String[] parts = nowPlaying.response.clean_nowplaying.split(" - ");
                if (parts != null && parts.length > 1) {
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_ARTIST, parts[0]);
                    metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, parts[1]);
                }
            }
            Log.d(logTag, "Cover url: " + nowPlaying.getCoverUlr());
            if (nowPlaying.getCoverUlr() != null) {
                metadataBuilder.putString(MediaMetadata.METADATA_KEY_ART_URI, nowPlaying.getCoverUlr())
                        .putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, nowPlaying.getCoverUlr());
            } else {
                metadataBuilder.putString(MediaMetadata.METADATA_KEY_ART_URI, currentRadio.getLogoMedium())
                        .putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, currentRadio.getLogoMedium());
            }
            // Kept so the next identical event is skipped and so pausing knows to fall back to the
            // station metadata.
            this.nowPlaying = nowPlaying;
            session.setMetadata(metadataBuilder.build());
        }
    }

    /**
     * Listens for the car media status broadcast. The receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void registerConnectionReceiver() {
        IntentFilter filter = new IntentFilter("com.google.android.gms.car.media.STATUS");
        connectionReceiver = new MediaConnectionReceiver(this);
        this.registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        unregisterReceiver(connectionReceiver);
    }

    /**
     * Handles controls from the session. Each play-type action reorders the queue first and then
     * plays its head through playCurrentRadio.
     */
    class SessionCallback extends MediaSession.Callback {
        @Override
        public void onPlay() {
            Log.d(logTag, "onPlay");
            playCurrentRadio();
        }

        @Override
        public void onPause() {
            Log.d(logTag, "onPause");
            // Pauses through RadioPlayerService and drops any track info so the metadata goes back
            // to the station.
            if (currentRadio != null) {
                RadioPlayerService.pauseRadio(getApplicationContext(), currentRadio);
                if (nowPlaying != null) {
                    nowPlaying = null;
                    updateMetadata();
                }
            }
        }

        @Override
        public void onStop() {
            // Only logs; playback is not stopped here.
            Log.d(logTag, "onStop");
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Log.d(logTag, "onPlayFromMediaId: id is " + mediaId);
            // The queue is rebuilt from the category in the media id, then rotated so the chosen
            // station is at the head. An id of no browsable category, such as a search result's,
            // keeps the current queue. An unmatched id leaves the first station at the head.
            String category = PathKeys.parentPath(mediaId);
            List<Radio> list = getRadiosForParent(category);
            if (list != null) {
                queue = buildQueue(list, category);
            }
            int position = indexOfMediaId(mediaId);
            rotateQueue(position);
            playCurrentRadio();
        }

        @Override
        public void onSkipToNext() {
            Log.d(logTag, "onSkipToNext");
            // Rotation wraps, so skipping past the last station returns to the first.
            rotateQueue(1);
            playCurrentRadio();
        }

        @Override
        public void onSkipToPrevious() {
            Log.d(logTag, "onSkipToPrevious");
            // Rotating by -1 brings the last station to the head, so skipping back from the first
            // station wraps to the end.
            rotateQueue(-1);
            playCurrentRadio();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            Log.d(logTag, "onSkipToQueueItem: " + id);
            // An unknown id leaves the head unchanged, so the current station is played again.
            int index = indexOfQueueId(id);
            rotateQueue(index);

            playCurrentRadio();
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            Log.d(logTag, "onPlayFromSearch - query: " + query);
            // An empty query clears any pending search, so its response is ignored, and replays
            // the head. Otherwise the query is remembered and the search runs, and playback waits
            // for the matching response event.
            if (query == null || query.isEmpty()) {
                MediaService.this.query = null;
                playCurrentRadio();
            } else {
                MediaService.this.query = query;
                search.run(query);
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            Log.d(logTag, "onCustomAction: " + action);
            // Toggles the favorite flag of the head station and stores it. It then republishes the
            // playback state so the star icon flips, and tells browsers the favorite category
            // changed.
            if (action.equals("com.zalberex.simpleradip.service.media.ACTION_FAVORITE")) {
                long radioId = parseRadioId(queue.get(0).getDescription().getMediaId());
                Radio radio = radioRepository.getRadio(radioId);
                radio.setFavorite(!radio.isFavorite());
                radioRepository.setFavorite(radio, radio.isFavorite());
                currentRadio = radio;

                onRadioStateChanged(RadioPlayerService.getRadioState());
                notifyChildrenChanged("__FAVORITE__");
            }
        }
    }
}
