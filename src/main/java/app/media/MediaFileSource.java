package app.media;

import android.media.MediaExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * open may throw FileNotFoundException, while prepare, setExtractor and read may throw
 * IOException.
 */
public interface MediaFileSource {
   void setDataSource(String dataSource);

   void selectTrack(int track);

   File getFile();

   int getTrack();

   String getDataSource();

   void prepare() throws IOException;

   void open() throws FileNotFoundException;

   void setExtractor(MediaExtractor extractor) throws IOException;

   int read(byte[] buffer) throws IOException;

   void close();
}
