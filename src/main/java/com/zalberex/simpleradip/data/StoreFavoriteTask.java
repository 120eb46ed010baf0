package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.GoogleBackupApi;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.database.model.IRadioInfo;

import java.util.concurrent.Callable;

/**
 * The cast needs info to be a RadioDTO. Favorite ids are read after the radio row is stored, so
 * the join includes that radio.
 */
class StoreFavoriteTask implements Callable {

    final IRadioInfo info;
    final RadioRepositoryImpl radioRepository;

    StoreFavoriteTask(RadioRepositoryImpl radioRepository, IRadioInfo info){
        this.radioRepository = radioRepository;
        this.info = info;
    }

    @Override
    public Object call() throws Exception {
        return storeFavorite();
    }

    public Void storeFavorite() throws Exception {
        radioRepository.storeRadio((RadioDTO) info);
        GoogleBackupApi.storeFavoriteRadios(radioRepository.context, radioRepository.getFavoriteIds());

        return null;
    }
}
