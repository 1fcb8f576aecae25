/*
 * Callbacks that deliver each kind of card scan result as a string.
 */
package com.peltanex.api;

public interface IUSBCardScanner {
    void onScanMSR(String track, CardReader.CARD_TRACK track1);
    void onScanRFD(String uid);
    void onScanDLCard(String data);
    void onScanRCCard(String data);
}
