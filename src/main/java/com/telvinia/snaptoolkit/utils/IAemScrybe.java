/*
 * Callback handed the list of device strings once discovery finishes.
 */
package com.telvinia.snaptoolkit.utils;

import java.util.ArrayList;

public interface IAemScrybe {
    public void onDiscoveryComplete(ArrayList<String> devices);
}
