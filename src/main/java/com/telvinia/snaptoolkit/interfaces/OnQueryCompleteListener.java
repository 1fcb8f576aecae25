/*
 * Callback that gets a task's result or error message, tagged with the caller's request code.
 */
package com.telvinia.snaptoolkit.interfaces;

public interface OnQueryCompleteListener {

    void onTaskSuccess(Object data, int requestCode);
    void onTaskError(String errMsg, int requestCode);

}
