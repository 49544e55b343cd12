/*
 * ZIP exception raised when an entry uses a compression method or feature the code does not
 * handle; the first two constructors build their message from the entry's name.
 */
package app.errors.zip;

import java.util.zip.ZipException;

import zipmodel.CompressionMethod;
import zipmodel.ZipEntry;
import zipmodel.ZipFeature;

/**不支持的压缩包条目异常*/
public class UnsupportedZipEntryException extends ZipException {

    /**方式异常*/
    public UnsupportedZipEntryException(CompressionMethod method,ZipEntry entry){
        // Shows the entry's raw method value beside the enum constant's name.
        super("Unsupported compression method "+entry.method+" ("+method.name()+") used in entry "+entry.getName());
    }

    /**特征异常*/
    public UnsupportedZipEntryException(ZipFeature feature, ZipEntry entry){
        super("Unsupported feature "+feature+" used in entry "+entry.getName());
    }

    public UnsupportedZipEntryException(String msg){ super(msg);}
}
