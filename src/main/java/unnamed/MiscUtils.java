package unnamed;

import android.util.Log;

import androidx.fragment.app.u3039_2;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.recaptcha.internal.zzln;
import com.google.crypto.tink.shaded.protobuf.u1117_2;
import com.huawei.hms.support.log.HMSLog;
import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils.TPDLProxyLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class MiscUtils {
    public static void logInt(int i, String str, String str2) {
        LiteavLog.i(str2, str.concat(String.valueOf(i)));
    }

    /**
     * Items must be CharSequences or the cast throws; an empty iterable gives "".
     */
    public static String joinWithSpaces(Iterable iterable) {
        StringBuilder sb = new StringBuilder();
        Iterator it = iterable.iterator();
        if (it.hasNext()) {
            sb.append((CharSequence) it.next());
            while (it.hasNext()) {
                sb.append(" ");
                sb.append((CharSequence) it.next());
            }
        }
        return sb.toString();
    }

    /**
     * Order is str, str2, str3, then the number, then str4; e.g. "a","b","c",5,"d" gives "abc5d".
     */
    public static StringBuilder buildParts(int i, String str, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(i);
        sb.append(str4);
        return sb;
    }

    /**
     * The zzh call runs first with the enum name and index; the item returned comes from i2, which
     * may differ from i.
     */
    public static Object getListItem(zzbl zzblVar, int i, List list, int i2) {
        zzh.zzh(zzblVar.name(), i, list);
        return list.get(i2);
    }

    public static void logException(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        HMSLog.e(str, sb.toString());
    }

    /**
     * Throws ClassCastException for any non-null argument and does nothing for null.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Adds i2 and i3 to the size zzgr.zzz reports for i.
     */
    public static int computeSizeSum(int i, int i2, int i3) {
        return zzgr.zzz(i) + i2 + i3;
    }

    public static void logInfo(String str, int i, String str2) {
        HMSLog.i(str2, new StringBuilder(str).append(i).toString());
    }

    public static void logBoolean(String str, String str2, boolean z) {
        LiteavLog.i(str2, str.concat(String.valueOf(z)));
    }

    public static String buildWithObject(String str, u3039_2 obj, String str2) {
        return new StringBuilder(str).append(obj).append(str2).toString();
    }

    /**
     * Integer division truncates before doubling: 7/2 is 3, so 7,2,1 gives 3+3+1 = 7; i2 of zero
     * throws ArithmeticException.
     */
    public static int divideAndAdd(int i, int i2, int i3) {
        int i4 = i / i2;
        return i4 + i4 + i3;
    }

    public static StringBuilder buildPrefixed(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        return sb;
    }

    /**
     * Writes null as the text "null", then closes the tag with namespace str2 and name str3.
     */
    public static void writeTextTag(String str, XmlSerializer xmlSerializer, String str2, String str3) throws IOException {
        xmlSerializer.text(String.valueOf(str));
        xmlSerializer.endTag(str2, str3);
    }

    /**
     * A zero i4 adds nothing; the floor is i5. With 10,3,4,0,5: 30/4 = 7, max(7,5) = 7. The
     * product may overflow int before dividing.
     */
    public static int computeMaxSize(int i, int i2, int i3, int i4, int i5) {
        int i6 = (i * i2) / i3;
        if (i4 != 0) {
            i6 += i4;
        }
        return Math.max(i6, i5);
    }

    public static int computeSizeWithTags(int i, int i2, int i3, int i4) {
        return u1117_2.ᚱ(i) + i2 + i3 + i4;
    }

    public static String buildIntString(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String buildPairString(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static void writeIntTag(int i, XmlSerializer xmlSerializer, String str, String str2) throws IOException {
        xmlSerializer.text(String.valueOf(i));
        xmlSerializer.endTag(str, str2);
    }

    /**
     * Moves the parser to the next token first; text that is not an int throws
     * NumberFormatException.
     */
    public static int parseIntText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.next();
        return Integer.parseInt(xmlPullParser.getText());
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String str, int i, String str2) {
        sb.append(th.toString());
        TPDLProxyLog.e(str, i, str2, sb.toString());
    }

    public static int computeSizeOfInt(int i, int i2, int i3) {
        return zzln.zzA(i) + i2 + i3;
    }

    public static void addAllToSet(HashSet set, String str, String str2, String str3, String str4) {
        set.add(str);
        set.add(str2);
        set.add(str3);
        set.add(str4);
    }

    /**
     * Multiplies before dividing to keep precision: 3,5,2,1 gives 15/2+1 = 8. i3 of zero throws.
     */
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        return (i2 * i) / i3 + i4;
    }

    public static void logThrowableMessage(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        HMSLog.e(str, sb.toString());
    }

    public static void logPlayerHash(TXVodPlayer tXVodPlayer, StringBuilder sb, String str) {
        sb.append(tXVodPlayer.hashCode());
        LiteavLog.i(str, sb.toString());
    }

    /**
     * Same as parseIntText but parses a float; bad text throws NumberFormatException.
     */
    public static float parseFloatText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.next();
        return Float.parseFloat(xmlPullParser.getText());
    }

    public static void logErrorWithMessage(String str, String str2, StringBuilder sb) {
        sb.append(str);
        Log.e(str2, sb.toString());
    }

    public static int computeSizeSum2(int i, int i2, int i3) {
        return zzlk.zzz(i) + i2 + i3;
    }

    public static String concatStrings(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * Appends to the caller's builder in place, so the caller sees the change too.
     */
    public static String appendLong(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }
}
