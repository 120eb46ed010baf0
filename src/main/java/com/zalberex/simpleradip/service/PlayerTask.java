package com.zalberex.simpleradip.service;

/**
 * Base type carrying a {@link PlayerCommand}.
 */
public abstract class PlayerTask {

    /**
     * Public and mutable; it stays null until something assigns a command.
     */
    public PlayerCommand command;
}
