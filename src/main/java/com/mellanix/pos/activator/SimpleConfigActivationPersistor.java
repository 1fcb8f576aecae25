/*
 * Keeps activated POS IDs in the config under the key activated.pos.ids as one comma-separated
 * string, read once when the persistor is built into an in-memory list. Lookups consult only that
 * list, and each persist appends to it and rewrites the whole key through the config.
 */
package com.mellanix.pos.activator;

import com.mellanix.pos.config.SimpleConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class SimpleConfigActivationPersistor implements ActivationPersistor {
    private final SimpleConfig config;

    // Local collection of POSIdActivation acts as a cached retrieval mechanism
    private final Collection<POSIdActivation> activatedPOSIds;

    public SimpleConfigActivationPersistor(SimpleConfig config) {
        this.config = config;
        this.activatedPOSIds = getActivatedPOSIds();
    }

    /**
     * Retrieve collection of POSIdActivation from config
     * @return the activated POS IDs stored in the config
     */
    private Collection<POSIdActivation> getActivatedPOSIds() {
        Collection<POSIdActivation> pos = new ArrayList<>();
        String value = config.getProperty("activated.pos.ids");
        // A missing or blank value yields an empty list rather than calling split on it.
        if (StringUtils.isBlank(value)) {
            return pos;
        }
        // Splitting on a single character merges adjacent commas, so "a,,b" gives two entries, not
        // three.
        for (String activation : StringUtils.split(value, ',')) {
            pos.add(POSIdActivation.from(activation));
        }
        return pos;
    }

    @Override
    public boolean isActivated(POSIdActivation pos) {
        // Membership depends on how POSIdActivation defines equality.
        return activatedPOSIds.contains(pos);
    }

    @Override
    public void persistActivation(POSIdActivation pos) throws IOException {
        // The list allows duplicates, so persisting the same activation twice writes it twice into
        // the stored value.
        activatedPOSIds.add(pos);
        config.writeValue("activated.pos.ids", StringUtils.join(activatedPOSIds, ','));
    }
}
