// Stand-in for Google Cast's MediaStatus: the state of the player on the Cast device.
// Made by the stand-in RemoteMediaClient when media is loaded, paused or stopped.
package com.google.android.gms.cast;

public final class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final MediaInfo mediaInfo;
    private final int playerState;

    public MediaStatus(MediaInfo mediaInfo, int playerState) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }
}
