/*
 * A Callable that setFavorite passes to the radio DAO's callBatchTasks to store a favorited
 * radio's row through storeRadio.
 */
package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.model.IRadioInfo;

import java.util.concurrent.Callable;

/**
 * The cast needs info to be a RadioDTO.
 */
class StoreFavoriteTask implements Callable<Void> {

    final IRadioInfo info;
    final RadioRepositoryImpl radioRepository;

    StoreFavoriteTask(RadioRepositoryImpl radioRepository, IRadioInfo info){
        this.radioRepository = radioRepository;
        this.info = info;
    }

    @Override
    public Void call() throws Exception {
        return storeFavorite();
    }

    public Void storeFavorite() throws Exception {
        // setFavorite builds this task only after an instanceof RadioDTO check, so the cast holds
        // on that path.
        radioRepository.storeRadio((RadioDTO) info);

        return null;
    }
}
