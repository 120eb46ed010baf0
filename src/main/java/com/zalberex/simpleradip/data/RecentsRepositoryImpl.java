/*
 * Gives the object graph a RecentsRepository to hand out; the constructor accepts the database and
 * keeps no field.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.database.ISimpleRadioDatabase;

/**
 * RecentsRepository over the recently_listened table; it declares no operation of its own.
 */
public class RecentsRepositoryImpl implements RecentsRepository {

    public RecentsRepositoryImpl(ISimpleRadioDatabase database) {
    }
}
