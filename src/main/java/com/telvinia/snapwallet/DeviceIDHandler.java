package com.telvinia.snapwallet;

import android.app.Activity;

public class DeviceIDHandler {

    public interface DeviceIDRequester {

        /**
         * Triggers a request to fetch the Device ID. The result is reported through
         * {@link DeviceIDCallBack}
         *
         *
         * @param activity the activity from which the device ID request is being triggered.
         * @param deviceIDCallBack the call back to notify the success/failure of operation
         * @return whether the request was sent
         */
        boolean sendDeviceIDRequest(Activity activity,
                                      DeviceIDCallBack deviceIDCallBack);

    }

    public interface DeviceIDCallBack {

        /**
         * Invoked when a device ID request is successful
         * @param deviceId the device ID received
         */
        void onDeviceIDReceived(String deviceId);
        boolean onDeviceIDReceivedError(String errorMsg);


    }
}
