/*
 * Pairs a PlayerCommand with a radio for RadioPlayerService; toString writes the command, then the
 * radio's id and name, or "no radio" when the radio is null.
 */
package com.zalberex.simpleradip.service;

import com.zalberex.simpleradip.database.model.Radio;

/**
 * One queued command of RadioPlayerService and the radio it applies to, which may be null.
 */
public class RadioTask extends PlayerTask {

    public Radio radio;

    public RadioTask(Radio radio, PlayerCommand command) {
        this.radio = radio;
        this.command = command;
    }

    @Override
    public String toString() {
        return "RadioTask " + command + " " + (radio != null ? radio.id + " " + radio.name : "no radio");
    }
}
