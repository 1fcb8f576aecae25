package com.mellanix.pos.activator;

import java.io.IOException;

/**
 * POSActivator treats a true isActivated as permission to use short codes and to skip any
 * activation request.
 */
public interface ActivationPersistor {
    /**
     * Does persistence layer have record for the specified POSIdActivation
     * @param pos POSIdActivation to be checked
     * @return whether activation is already persisted
     */
    public boolean isActivated(POSIdActivation pos);

    /**
     * Persist POSIdActivation record to prevent future activation requests
     * @param pos POSIdActivation to be persisted
     * @throws IOException
     */
    public void persistActivation(POSIdActivation pos) throws IOException;
}
