/*
 * Final checked I/O exception for an archive in the wrong state, carrying a message.
 */
package do_.do_.do_;

import java.io.IOException;

/**归档状态异常*/
public final class ArchiveStateException extends IOException {

    public ArchiveStateException(String message) {
        super(message);
    }
}
