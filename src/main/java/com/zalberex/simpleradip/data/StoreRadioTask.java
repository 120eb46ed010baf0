/*
 * A Callable wrapping one storeRadio call, so storeRadioAsync can run it through the radio DAO's
 * callBatchTasks; it returns null.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.concurrent.Callable;

class StoreRadioTask implements Callable<Void> {

    final RadioDTO radio;
    final RadioRepositoryImpl radioRepository;

    StoreRadioTask(RadioRepositoryImpl radioRepository, RadioDTO radioDTO) {
        this.radioRepository = radioRepository;
        this.radio = radioDTO;
    }

    @Override
    public Void call() throws Exception {
        return storeRadio();
    }

    public Void storeRadio() throws Exception{
        radioRepository.storeRadio(radio);
        return null;
    }
}
