package download;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and ignores what close() throws; null entries are skipped.
 */
public class IoUtils {
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
