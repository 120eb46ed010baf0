package com.zalberex.simpleradip.service;

/**
 * Player commands.
 */
public enum PlayerCommand {

    /**
     * These are the commands a PlayerTask can carry in its command field.
     */
    PLAY,

    PAUSE,

    STOP,

    CANCEL,

    SUSPEND,

    RECONNECT,
}
