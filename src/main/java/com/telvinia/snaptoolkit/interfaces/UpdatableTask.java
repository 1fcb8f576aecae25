/*
 * Progress callback taking varargs integers, next to three integer command constants valued 0 to
 * 2.
 */
package com.telvinia.snaptoolkit.interfaces;

public interface UpdatableTask {

    int COMMAND_RESET_MESSAGE = 0;
    int COMMAND_RESET_COUNT = 1;
    int COMMAND_UPDATE_COUNT = 2;

    void doProgress(Integer... country);
}
