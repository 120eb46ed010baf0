package com.zalberex.simpleradip.data;

import com.zalberex.simpleradip.api.model.RadioDTO;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs inside one transaction. Old recommendations are deleted before the new ones are written, so
 * only the latest list remains. Every element must be a RadioDTO.
 */
class SaveRecommendedTask implements Callable {

    final RadioRepositoryImpl radioRepository;
    final List radios;

    SaveRecommendedTask(RadioRepositoryImpl radioRepository, List radios){
        this.radioRepository = radioRepository;
        this.radios = radios;
    }

    @Override
    public Object call() throws Exception {
        return saveRecommended();
    }

    public Void saveRecommended() throws Exception{
        radioRepository.deleteAllRecommended();
        for (RadioDTO radioDTO : (List<RadioDTO>) radios) {
            radioRepository.storeRadio(radioDTO);
            radioRepository.storeRecommendedRadio(radioDTO);
        }
        return null;
    }
}
