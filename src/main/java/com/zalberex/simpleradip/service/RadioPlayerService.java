/*
 * Runs radio playback as a service driven by intents. onStartCommand maps each action to a
 * PlayerCommand, wraps it with a radio in a RadioTask and queues it. It starts a worker thread
 * when none is running. The worker takes tasks under the service monitor and runs executeTask,
 * which drives one of two playback engines and updates the shared SimpleRadioState. State goes out
 * as sticky EventBus events and a foreground notification, and main-thread timers run while
 * playing. The static instance lets the static helpers reach the live service.
 */
package com.zalberex.simpleradip.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.engine.FallbackPlaybackEngine;
import com.zalberex.simpleradip.service.engine.PlaybackEngine;
import com.zalberex.simpleradip.service.engine.CastPlaybackEngine;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.NotificationHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressLint("NewApi")
public class RadioPlayerService extends Service {

    private static final String logTag = RadioPlayerService.class.getCanonicalName();

    /**
     * Set in onCreate; static helpers that check for null do nothing or return null before that.
     */
    private static RadioPlayerService instance;
    Handler handler;
    private SimpleRadioState radioState;
    /**
     * Changed only under this service's monitor in takeNextTask and enqueueTask; the worker's loop
     * condition reads it under the same lock.
     */
    public List<PlayerTask> pendingTasks;
    /**
     * Set by executeTask (the worker thread, or onDestroy on the main thread) and by
     * ensurePlayTask; read from the main thread by the static helpers.
     */
    public RadioTask currentTask;

    /**
     * Used for playback when isAvailable() is true; otherwise secondaryEngine plays.
     */
    PlaybackEngine primaryEngine;
    private PlaybackEngine secondaryEngine;

    private RadioStreamer streamer = null;

    private Thread playerThread;

    /**
     * True only when the last enqueued command was PLAY.
     */
    public boolean playRequested;

    @Inject
    protected RadioRepository radioRepository;

    private AppIndexer appIndexer;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    @Inject
    protected InterstitialAdController adController;

    public Runnable activationTask = new ActivationTrackTask(this);

    public boolean heartbeatArmed = false;
    public boolean activationArmed = false;

    public Runnable heartbeatTask;

    /**
     * While a PLAY task is current the worker stays alive, blocked in takeNextTask until onDestroy
     * interrupts it. Otherwise it exits once the queue is empty and clears playerThread so the
     * next command starts a new thread.
     */
    private class PlayerRunnable implements Runnable {

        @Override
        public void run() {
            Log.d(logTag, "RadioPlayerRunnable - Start");
            boolean more;
            do {
                // Get next task
                PlayerTask task = takeNextTask();

                // And execute it!
                if(task != null) {
                    // Only RadioTask instances are run; any other PlayerTask is taken off the
                    // queue and dropped.
                    if(task instanceof RadioTask) {
                        executeTask((RadioTask) task);
                    }
                }

                // Decided under the monitor that enqueueTask holds, so a command enqueued meanwhile
                // either keeps this loop going or finds playerThread cleared and starts a worker.
                synchronized (RadioPlayerService.this) {
                    more = hasPlayTask() || !pendingTasks.isEmpty();
                    if (!more) {
                        playerThread = null;
                    }
                }
            } while(more);

            Log.d(logTag, "RadioPlayerRunnable - Stop");
        }
    }

    private ContentObserver settingsObserver = new VolumeObserver(this, handler);

    @Override
    public void onCreate() {
        super.onCreate();

        SimpleRadioApplication.getAppComponent(this).inject(this);

        // Keep static instance
        instance = this;

        // Create looper reference
        handler = new Handler(getMainLooper());

        // Create default state
        radioState = new SimpleRadioState();

        // Create task list collection
        pendingTasks = new ArrayList<>();

        // Create play engines
        primaryEngine = new CastPlaybackEngine();
        primaryEngine.attach(this);

        secondaryEngine = new FallbackPlaybackEngine();
        secondaryEngine.attach(this);

        // Set settings observer
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);

        // Set up indexing API
        appIndexer = new AppIndexer(this);

        createHeartbeatTask();

        EventBus.getDefault().post(new ServiceStartedEvent());
    }

    public static RadioPlayerService getInstance() {
        return instance;
    }

    @Override
    public int onStartCommand(Intent serviceIntent, int flags, int startId) {
        // Get Playback task (if any)
        if(serviceIntent != null) {
            // A null action yields no command and the intent is ignored; a non-null action that
            // matches no case becomes STOP. On a sticky restart the intent is null and nothing is
            // queued.
            PlayerCommand playerCommand = parseTaskTypeFromIntent(serviceIntent);
            if(playerCommand != null) {
                // By default reuse current radio
                Radio radio = (Radio) serviceIntent.getSerializableExtra("extra.selected.radio");
                // Falls back to the radio in the current state; that may be null too, and a PLAY
                // or RECONNECT with a null radio then plays nothing in executeTask.
                if (radio == null) {
                    radio = radioState.getRadio();
                }

                // Enqueue next state
                enqueueTask(new RadioTask(radio, playerCommand));

                // Play queued tasks if there is no play runnable in execution
                if(playerThread == null) {
                    // The worker clears playerThread under the monitor when it finds nothing left
                    // to do, so the next command starts a new worker here.
                    playerThread = new Thread(new PlayerRunnable());
                    playerThread.start();
                }
            }
        }

        // START_STICKY makes the system restart the service after it is killed, passing a null
        // intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.d(logTag, "onTaskRemoved");

        // getCurrentRadio is non-null only while a PLAY task is current, and then the worker is
        // alive and waiting, so the queued CANCEL is picked up without starting a thread here.
        if(getCurrentRadio()!=null) {
            enqueueTask(new RadioTask(getCurrentRadio(), PlayerCommand.CANCEL));
        }
    }

    private PlayerCommand parseTaskTypeFromIntent(Intent serviceIntent) {
        return parseTaskType(serviceIntent.getAction());
    }


    /**
     * Maps action strings to commands; for example, "com.zalberex.pause" gives PAUSE, and any
     * unrecognised non-null action gives STOP.
     */
    private PlayerCommand parseTaskType(String action) {
        PlayerCommand command = null;

        if(action != null) {
            switch (action) {
                case "com.zalberex.play":
                    command = PlayerCommand.PLAY;
                    break;
                case "com.zalberex.stop":
                    command = PlayerCommand.STOP;
                    break;
                case "com.zalberex.pause":
                    command = PlayerCommand.PAUSE;
                    break;
                case "com.zalberex.cancel":
                    command = PlayerCommand.CANCEL;
                    break;
                case "com.zalberex.suspend":
                    command = PlayerCommand.SUSPEND;
                    break;
                case "com.zalberex.reconnect":
                    command = PlayerCommand.RECONNECT;
                    break;
                default:
                    command = PlayerCommand.STOP;
                    break;
            }
        }

        return command;
    }

    private void startRadio(Radio radio) {
        // Only one engine plays: choosing the primary stops the secondary, and choosing the
        // secondary cancels the primary.
        if(primaryEngine.isAvailable()) {
            secondaryEngine.stop();
            primaryEngine.play(radio);
        } else {
            primaryEngine.cancel();
            secondaryEngine.play(radio);
        }

        indexStartedRadio(radio);
        analyticsTracker.trackLastPlayedRadio(radio);
    }

    private void indexStartedRadio(Radio radio) {
        appIndexer.indexStartRadio(radio);
    }

    private void indexStoppedRadio(Radio radio) {
        appIndexer.indexStopRadio(radioState.getRadio());
    }

    private void suspendPlayback() {
        // Suspend touches only the secondary engine.
        secondaryEngine.suspend();
        updateState(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        indexStoppedRadio(radioState.getRadio());
    }

    private void pausePlayback() {
        secondaryEngine.pause();
        primaryEngine.pause();
        updateState(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        indexStoppedRadio(radioState.getRadio());
    }

    private void stopPlayback() {
        secondaryEngine.stop();
        primaryEngine.stop();
        updateState(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        indexStoppedRadio(radioState.getRadio());
    }

    private void cancelPlayback() {
        secondaryEngine.cancel();
        primaryEngine.cancel();
        updateState(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        indexStoppedRadio(radioState.getRadio());
    }

    public void updateState(RadioStreamer.RadioState radioState) {
        RadioStreamer.RadioError radioError = null;
        // The error comes from the streamer when one is set; otherwise the state is stored with no
        // error.
        if(streamer !=null) {
            radioError = streamer.getRadioError();
        }

        this.radioState.setState(radioState, radioError);

        refreshPlaybackState();
    }

    public void refreshPlaybackState() {
        if(radioState != null && currentTask!=null) {
            // The state is published when it is STOPPED or belongs to the current task's radio,
            // unless the task is STOP. For example, a PLAY task for radio 7 with the state
            // buffering radio 7 is published, while a state for radio 5 that is playing is not. A
            // reconnecting state goes out as a CONNECTING copy.
            SimpleRadioState simpleRadioState = radioState;

            // If not playing and Asked for play, send one with proper radio name
            if(
                    (radioState.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_STOPPED ||
                            isSameRadio(radioState.getRadio(), currentTask.radio)
                            )
                            && currentTask.command != PlayerCommand.STOP) {
                if(radioState.isReConnecting()) {
                    simpleRadioState =  new SimpleRadioState(radioState.getRadio(), RadioStreamer.RadioState.RADIO_STATE_CONNECTING, null);
                }

                // Send proper radio state
                EventBus.getDefault().postSticky(simpleRadioState);

                // Update notification
                updateNotification();
            }

            // Update health
            if(radioState.isPLaying()) {
                // Timers follow the playing flag whether or not the state was published above.
                startTimers();
            } else {
                stopTimers();
            }
        }
    }

    /**
     * Injects a play task if there is none and
     * republishes the current state.
     */
    public void ensurePlayTask() {
        // Inject a play task
        if(radioState != null) {
            // An existing task, of any command, is kept; only a missing one is replaced by PLAY.
            if(currentTask==null) {
                currentTask = new RadioTask(radioState.getRadio(), PlayerCommand.PLAY);
            }

            // Send proper radio state
            EventBus.getDefault().postSticky(radioState);

            // Update notification
            updateNotification();
        }
    }

    private boolean isSameRadio(Radio radio, Radio currentRadio) {
        // Both radios must be non-null, and they are compared by id only.
        return radio != null && currentRadio != null && radio.id == currentRadio.id;
    }

    public void updateNotification() {
        showNotification(currentTask, radioState);
    }

    private void showNotification(RadioTask currentTask, SimpleRadioState radioState) {
        Log.d(logTag, "updateNotification "+currentTask);
        Radio radio = radioState.getRadio();
        // Foreground is dropped with no task, on STOP or CANCEL, or with no radio; PLAY, PAUSE,
        // SUSPEND and RECONNECT keep it.
        if(currentTask == null || currentTask.command == PlayerCommand.STOP|| currentTask.command == PlayerCommand.CANCEL || radio == null) {
            stopForeground(true);
        } else {
            // Reusing the same id makes each startForeground call replace the earlier
            // notification.
            int NOTIFICATION_ID = 1337;
            startForeground(NOTIFICATION_ID, NotificationHelper.buildNotification(this, handler, radioState, NOTIFICATION_ID));
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "RadioPlayerService -> onDestroy");
        // Runs STOP directly on the main thread, so currentTask stops being PLAY; the worker loop
        // then ends after the interrupt below. getCurrentRadio is read before the STOP replaces
        // the task.
        executeTask(new RadioTask(getCurrentRadio(), PlayerCommand.STOP));

        // With no PLAY task left, a worker waiting for a task is woken and ends.
        Thread worker = playerThread;
        if (worker != null) {
            worker.interrupt();
        }

        // Release settings observer
        getContentResolver().unregisterContentObserver(settingsObserver);

        // Release EventBus
        EventBus.getDefault().unregister(this);

        // Release primary engine
        primaryEngine.release();

        // Disconnect from indexing
        appIndexer.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean hasPlayTask() {
        return currentTask != null && currentTask.command == PlayerCommand.PLAY;
    }

    public void executeTask(RadioTask radioTask) {
        Log.i(logTag, "executeRadioTask -> " + radioTask);

        // Set before the switch, so a PLAY or RECONNECT with a null radio still becomes the
        // current task.
        currentTask = radioTask;

        switch (radioTask.command) {
            case PLAY:
                if(radioTask.radio != null) {
                    startRadio(radioTask.radio);
                }
                break;
            case SUSPEND:
                suspendPlayback();
                break;
            case PAUSE:
                pausePlayback();
                break;
            case STOP:
                stopPlayback();
                break;
            case CANCEL:
                cancelPlayback();
                break;
            case RECONNECT:
                if(radioTask.radio != null) {
                    // Reconnect goes only to the secondary engine.
                    secondaryEngine.reconnect(radioTask.radio);
                }
                break;
        }
    }

    public Intent pauseIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.zalberex.pause");
        return intent;
    }

    public Intent playIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.zalberex.play");
        return intent;
    }

    public Intent cancelIntent() {
        Intent intent = new Intent(this, RadioPlayerService.class);
        intent.setAction("com.zalberex.cancel");
        return intent;
    }

    /**
     * Static so it can be built without a running service.
     */
    public static Intent reconnectIntent(Context context) {
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction("com.zalberex.reconnect");
        return intent;
    }

    public void requestSuspend() {
        // Goes through startService, so the suspend is queued and run by the worker like any other
        // command.
        if(currentTask != null && currentTask.command == PlayerCommand.PLAY) {
            Intent playbackIntent = new Intent(this, RadioPlayerService.class);
            playbackIntent.setAction("com.zalberex.suspend");
            startService(playbackIntent);
        }
    }

    public void resumeFromSuspend() {
        // Replays the radio from the state only after a SUSPEND or RECONNECT.
        if(currentTask != null && (currentTask.command == PlayerCommand.SUSPEND || currentTask.command == PlayerCommand.RECONNECT)) {
            Intent playbackIntent = new Intent(this, RadioPlayerService.class);
            playbackIntent.putExtra("extra.selected.radio", radioState.getRadio());
            playbackIntent.setAction("com.zalberex.play");
            startService(playbackIntent);
        }
    }

    public static Radio getCurrentRadio() {
        // Null unless the service exists and its current task is PLAY.
        return instance != null && instance.hasPlayTask() ? instance.currentTask.radio: null;
    }

    public static void togglePlayback(Context context,  Radio radio) {
        String action = null;

        // Update accessibility
        View playerControllerView = null;
        if(context instanceof Activity) {
            playerControllerView = ((Activity) context).getWindow().getDecorView().findViewById(R.id.player_controller);
        }

        // Check which action to invoke (Stop/Play)
        if(getInstance() != null) {
            // Stops when the same radio is connecting, buffering or playing; otherwise plays it.
            if (getInstance().isRadioPlaying(radio)) {
                action = "com.zalberex.stop";
                if(playerControllerView!=null) {
                    AppUtils.announceForAccessibility(playerControllerView, context.getString(R.string.announce_stop));
                }
            } else {
                action = "com.zalberex.play";
                if(playerControllerView!=null) {
                    AppUtils.announceForAccessibility(playerControllerView, context.getString(R.string.announce_play));
                }
            }
        }

        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction(action);
        intent.putExtra("extra.selected.radio", radio);
        context.startService(intent);
    }

    public static void stopRadio(Context context, Radio radio) {
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction("com.zalberex.stop");
        intent.putExtra("extra.selected.radio", radio);
        context.startService(intent);

        // Publishes STOPPED at once, ahead of the queued STOP being run; before the service is
        // created, the queued STOP publishes it when it is enqueued.
        if (getInstance() != null) {
            getInstance().markStopped(radio);
        }
    }

    public static void playRadio(Context context, Radio radio) {
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction("com.zalberex.play");
        intent.putExtra("extra.selected.radio", radio);
        context.startService(intent);
    }

    public static void pauseRadio(Context context, Radio radio) {
        Intent intent = new Intent(context, RadioPlayerService.class);
        intent.setAction("com.zalberex.pause");
        intent.putExtra("extra.selected.radio", radio);
        context.startService(intent);
    }

    /**
     * Shows the radio as stopped without playing it. Needs the service to be created.
     */
    public static void loadRadio(Context context, Radio radio) {
        getInstance().markStopped(radio);
    }

    private void markStopped(Radio radio) {
        // Changes only the state and its sticky event; currentTask and the engines are left as
        // they are.
        radioState.setConnecting(false);
        radioState.setRadio(radio);
        radioState.setState(RadioStreamer.RadioState.RADIO_STATE_STOPPED, RadioStreamer.RadioError.RADIO_ERROR_NONE);
        EventBus.getDefault().postSticky(radioState);
    }

    private boolean isRadioPlaying(Radio radio) {
        boolean result = false;
        Radio currentRadio = radioState.getRadio();

        boolean haveSameId = currentRadio != null && radio != null && currentRadio.id == radio.id;
        if(haveSameId) {
            // Same radio: playing while connecting, buffering or playing
            result = isActiveState(radioState.getRadioState());
        }

        return result;
    }

    private boolean isActiveState(RadioStreamer.RadioState radioState) {
        // PAUSED, STOPPED and ERROR all count as not playing.
        switch (radioState) {
            case RADIO_STATE_CONNECTING:
            case RADIO_STATE_BUFFERING:
            case RADIO_STATE_PLAYING:
                return true;
        }

        return false;
    }

    public static SimpleRadioState getRadioState() {
        return instance != null ? instance.radioState : null;
    }

    /**
     * Blocks on this monitor until enqueueTask adds a task and calls notifyAll. An interrupt (from
     * onDestroy) is logged and ends the wait with no task.
     */
    public synchronized PlayerTask takeNextTask() {

        // Wait for next task
        while(pendingTasks.isEmpty()) {
            Log.d(logTag, "getNextTask - waiting");
            try {
                wait();
            } catch (InterruptedException e) {
                Log.e(logTag, "getNextTask error:" , e);
                return null;
            }

            Log.d(logTag, "getNextTask - wake up!");
        }

        // Get task head
        PlayerTask task = null;
        if(!pendingTasks.isEmpty()) {
            // Tasks are taken first-in, first-out.
            task = pendingTasks.remove(0);
            Log.d(logTag, "getNextTask: " + task);
        } else {
            Log.e(logTag, "We might have a wrong task state!");
        }

        return task;
    }

    public synchronized void enqueueTask(PlayerTask radioTask) {

        Log.d(logTag, "setNextTask");

        pendingTasks.add(radioTask);

        if(radioTask instanceof  RadioTask) {
            // Publish the state the command leads to
            SimpleRadioState state = new SimpleRadioState(((RadioTask) radioTask).radio, toRadioState(radioTask.command), null);
            EventBus.getDefault().postSticky(state);

            // Mark flag
            playRequested = radioTask.command == PlayerCommand.PLAY;

            // Notify on stop/pause actions
            if(radioTask.command == PlayerCommand.STOP || radioTask.command == PlayerCommand.PAUSE) {
                // The ad controller is told only about STOP and PAUSE.
                adController.onPauseClicked();
            }

            // Send new notification state
            showNotification((RadioTask) radioTask, state);
        }

        // Wakes a worker blocked in takeNextTask.
        notifyAll();
    }

    public RadioStreamer.RadioState toRadioState(PlayerCommand command) {
        // Any command not listed below keeps this STOPPED default.
        RadioStreamer.RadioState radioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;

        switch (command) {
            case PLAY:
            case RECONNECT:
                radioState = RadioStreamer.RadioState.RADIO_STATE_CONNECTING;
                break;
            case PAUSE:
            case SUSPEND:
                radioState = RadioStreamer.RadioState.RADIO_STATE_PAUSED;
                break;
            case STOP:
            case CANCEL:
                radioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
                break;
        }

        return radioState;
    }

    public boolean getPlayRequested() {
        return this.playRequested;
    }

    private void createHeartbeatTask() {
        heartbeatTask = new HeartbeatTask(this);
    }

    /**
     * stopTimers clears both first, so each call restarts both delays: 60000 ms (1 min) for the
     * heartbeat and 600000 ms (10 min) for the activation task.
     */
    public void startTimers() {
        stopTimers();
        heartbeatArmed = true;
        handler.postDelayed(heartbeatTask, 60000L);
        // The heartbeat asks for the now-playing line every minute; the first is asked for now.
        new Thread(new NowPlayingTask(this)).start();

        if(!activationArmed) {
            handler.postDelayed(activationTask, 600000L);
            activationArmed = true;
        }
    }

    public void stopTimers() {
        heartbeatArmed = false;
        activationArmed = false;

        // Removes pending runs so neither task fires after playback stops.
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(activationTask);
    }

    /**
     * Posted as a plain (not sticky) event at the end of onCreate.
     */
    public static class ServiceStartedEvent {

    }
}
