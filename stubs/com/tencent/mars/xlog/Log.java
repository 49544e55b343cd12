// Stand-in for Tencent Mars xlog's Log facade: holds the log implementation the app installs.
package com.tencent.mars.xlog;

public class Log {
    private static LogImp logImp;

    public interface LogImp {
        void logI(String tag, String msg);
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }
}
