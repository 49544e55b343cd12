/*
 * Checked I/O exception for write failures, carrying only the caller's message.
 */
package app.errors.signal;

import java.io.IOException;

public class WriteIOException extends IOException {

    public WriteIOException(String msg){
        super(msg);
    }
}
