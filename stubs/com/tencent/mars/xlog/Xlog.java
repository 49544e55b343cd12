// Stand-in for Tencent Mars xlog's native logger (libmarsxlog isn't here): writes to the Android log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    @Override
    public void logI(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
