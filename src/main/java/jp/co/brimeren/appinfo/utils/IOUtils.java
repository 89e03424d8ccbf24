/*
 * Reads a whole byte stream as UTF-8 text into a String, 10240 characters at a time, and closes
 * the stream afterwards.
 */
package jp.co.brimeren.appinfo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Input Output Utilities
 */
public class IOUtils {

    /**
     * Convert stream to string.
     *
     * @param inputStream input stream
     * @return string
     * @throws IOException exception
     */
    public static String convertToString(InputStream inputStream) throws IOException {
        // A null stream is reported as a message-less IOException, so callers handle it the same
        // way as a read failure.
        if (inputStream == null) {
            throw new IOException();
        }

        char[] buffer = new char[10240];
        StringWriter sw = new StringWriter();
        try {
            // Bytes are decoded as UTF-8 whatever the platform default charset is.
            Reader in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            int numRead;
            while ((numRead = in.read(buffer)) != -1) {
                sw.write(buffer, 0, numRead);
            }
            sw.flush();
        } finally {
            // The finally block closes the caller's stream whether reading succeeds or throws, so
            // the stream cannot be reused after this call.
            sw.close();
            inputStream.close();
        }
        return sw.toString();
    }

    private IOUtils() {
    }
}
