/*
 * Checked I/O exception for a busy file or resource, with one shared ready-made instance.
 */
package app.errors.signal;

import java.io.IOException;

/*文件(资源)忙异常*/
public class FileBusyException extends IOException {

    public static final FileBusyException INSTANCE = new FileBusyException() {};

    public FileBusyException(){
        super("File busy after run");
    }
}
