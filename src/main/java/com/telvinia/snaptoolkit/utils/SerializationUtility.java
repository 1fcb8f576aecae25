/*
 * Converts a Serializable object to Base64 text of its Java serialization bytes and back, so the
 * object can be stored as a string. fromString reverses toString as long as the same classes are
 * present.
 */
package com.telvinia.snaptoolkit.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtility {

    public Object fromString(final String serializedObject) throws IOException, ClassNotFoundException {
        // DEFAULT encoding inserts line breaks and decoding skips them, so output from toString
        // round-trips.
        byte[] base64Decoded = Base64.decode(serializedObject, Base64.DEFAULT);
        final ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(base64Decoded));
        // readObject needs the object's class available, otherwise it throws
        // ClassNotFoundException; the caller casts the result.
        final Object object = objectInputStream.readObject();
        objectInputStream.close();
        return object;
    }

    public String toString(final Serializable serializable) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(serializable);
        // Closing first flushes buffered object data, so toByteArray sees every byte.
        objectOutputStream.close();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
