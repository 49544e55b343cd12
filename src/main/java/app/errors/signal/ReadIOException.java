/*
 * Checked I/O exception for read failures, carrying only the caller's message.
 */
package app.errors.signal;

import java.io.IOException;

public class ReadIOException extends IOException{

    public ReadIOException(String msg) {
        super(msg);
    }
}
