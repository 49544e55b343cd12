/*
 * Checked I/O exception for archive errors, carrying only the caller's message.
 */
package do_.do_.do_;

import java.io.IOException;

public class ArchiveIOException extends IOException {

    public ArchiveIOException(String msg){
        super(msg);
    }
}
