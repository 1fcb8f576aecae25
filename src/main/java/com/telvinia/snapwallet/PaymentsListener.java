/*
 * Broadcasts payment results to observers kept in one static list, so every PaymentsListener
 * instance notifies the same set; observers are added or removed through static methods, and each
 * receives every notified object in registration order.
 */
package com.telvinia.snapwallet;

import java.util.ArrayList;
import java.util.List;

public class PaymentsListener {

    private static List<PaymentObserver> observers = new ArrayList<>();

    public interface PaymentObserver {
        void notify(Object object);
    }

    public static void registerObserver(PaymentObserver paymentObserver) {
        if (!observers.contains(paymentObserver))
            observers.add(paymentObserver);
    }

    public static void removeObserver(PaymentObserver paymentObserver) {
        if (observers.contains(paymentObserver))
            observers.remove(paymentObserver);
    }

    public void notifyListener(Object object) {
        notifyObservers(object);
    }

    public void notifyObservers(Object object) {
        // Registering or removing an observer from inside notify makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (PaymentObserver observer :
                observers) {
            observer.notify(object);
        }
    }
}
