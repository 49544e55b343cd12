/*
 * Holds the platform file separator and the UTF-8 Charset, both set once at class load.
 */
package app.io;

import java.io.File;
import java.nio.charset.Charset;

public abstract class IoConstants {
    public static final String separator;
    public static final Charset utf8;

    static {
        separator = File.separator;
        utf8 = Charset.forName("UTF-8");
    }
}
