package com.zalberex.simpleradip.service;

/**
 * Player commands.
 */
public enum PlayerCommand {

    /**
     * These are the commands a PlayerStateHolder can carry in its state field.
     */
    PLAY,

    PAUSE,

    STOP,

    CANCEL,

    SUSPEND,

    RECONNECT,
}
