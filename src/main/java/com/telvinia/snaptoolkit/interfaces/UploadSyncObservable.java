/*
 * Abstract Observable with a public static instance slot that getLinkedObservable reads back; the
 * slot stays null until some code assigns it.
 */
package com.telvinia.snaptoolkit.interfaces;

import java.util.Observable;

public abstract class UploadSyncObservable extends Observable {
    public static UploadSyncObservable linkedObservable;

    public static UploadSyncObservable getLinkedObservable() {
        return linkedObservable;
    }
}
