package com.welmelio.mycity.cep.viewmodel;

import com.welmelio.mycity.cep.repository.CepConfigurationRepository;

public final class CepViewModelInjector {

    /**
     * @param cepViewModel - object of CepViewModel
     * @param repository - object of repository
     */
    public static void injectRepository(CepViewModel cepViewModel, CepConfigurationRepository repository) {
        // Assigns the public field directly; the view model reads it back through getRepository.
        cepViewModel.repository = repository;
    }
}
