/*
 * Makes an independent copy of a Serializable object graph. It writes the graph to an in-memory
 * byte array with Java serialization, then reads a fresh graph back. INSTANCE is a shared,
 * stateless entry point.
 */
package app.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import androidx.annotation.NonNull;

public final class DeepCopier {

    @NonNull
    public static final DeepCopier INSTANCE = new DeepCopier();

    // Copies the object by serializing it and reading it back
    public <T extends Serializable> T deepCopy(T src) throws IOException, ClassNotFoundException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the output stream before toByteArray flushes its buffer, so the array holds the
        // complete stream.
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(src);
        }

        try (ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
             ObjectInputStream ois = new ObjectInputStream(bis)) {
            // The cast is unchecked. Every object reachable from src must itself be serializable,
            // or writeObject throws.
            return (T)ois.readObject();
        }

    }

}
