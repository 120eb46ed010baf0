package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs inside one transaction. Old recommendations are deleted before the new ones are written, so
 * only the latest list remains.
 */
class SaveRecommendedTask implements Callable<Void> {

    final RadioRepositoryImpl radioRepository;
    final List<RadioDTO> radios;

    SaveRecommendedTask(RadioRepositoryImpl radioRepository, List<RadioDTO> radios){
        this.radioRepository = radioRepository;
        this.radios = radios;
    }

    @Override
    public Void call() throws Exception {
        return saveRecommended();
    }

    public Void saveRecommended() throws Exception{
        radioRepository.deleteAllRecommended();
        for (RadioDTO radioDTO : radios) {
            radioRepository.storeRadio(radioDTO);
            radioRepository.storeRecommendedRadio(radioDTO);
        }
        return null;
    }
}
