/*
 * Contract for a media file that can be attached to an Android MediaExtractor, opened for random
 * reading, read into a caller's buffer, and closed. It also carries an integer MP4 type and a JSON
 * string.
 */
package app.media;

import android.media.MediaExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * startRandomRead may throw FileNotFoundException, while setDataSource, read and closeRandomRead
 * may throw IOException.
 */
public interface MediaFileSource {
   void setDataSource(MediaExtractor extractor) throws IOException;

   void startRandomRead() throws FileNotFoundException;

   File getFile();

   void setMp4Type(int type);

   int getMp4Type();

   void setJson(String json);

   String getJson();

   void closeRandomRead() throws IOException;

   int read(byte[] buffer) throws IOException;

   void close();
}
