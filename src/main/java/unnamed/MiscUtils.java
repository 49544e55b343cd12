/*
 * Collects static helpers that build strings, write and read XML text, add integer sizes and log
 * through android.util.Log, HMSLog, LiteavLog and TPDLProxyLog. Each method stands alone, and none
 * keeps state between calls. Several take a StringBuilder from the caller and append to it, so
 * that builder is changed as a side effect of logging or returning.
 */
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
    public static void logInt(int value, String prefix, String tag) {
        // The int is rendered in decimal after prefix: prefix "n=" and value 5 log "n=5".
        LiteavLog.i(tag, prefix.concat(String.valueOf(value)));
    }

    /**
     * Spaces go only between items: ["a","b"] gives "a b", and an empty iterable gives "". Every
     * item is cast to CharSequence, so other types throw ClassCastException.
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
     * Order is first, second, third, then the number, then suffix; e.g. "a","b","c",5,"d" gives "abc5d".
     */
    public static StringBuilder buildParts(int number, String first, String second, String third, String suffix) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(number);
        sb.append(suffix);
        return sb;
    }

    /**
     * The zzh call runs first with the enum name and index; the item returned comes from itemIndex, which
     * may differ from index.
     */
    public static Object getListItem(zzbl kind, int index, List list, int itemIndex) {
        zzh.zzh(kind.name(), index, list);
        // Throws IndexOutOfBoundsException when itemIndex is outside the list, after the zzh call
        // has already run.
        return list.get(itemIndex);
    }

    public static void logException(Exception exc, StringBuilder sb, String tag) {
        // A null message is appended as the text "null"; the caller's builder keeps the appended
        // text.
        sb.append(exc.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * Null passes silently; any other object throws ClassCastException.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Adds first and second to the size zzgr.zzz reports for value.
     */
    public static int computeSizeSum(int value, int first, int second) {
        return zzgr.zzz(value) + first + second;
    }

    public static void logInfo(String prefix, int value, String tag) {
        // Uses a fresh builder, so unlike logException no caller builder is changed.
        HMSLog.i(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logBoolean(String prefix, String tag, boolean value) {
        LiteavLog.i(tag, prefix.concat(String.valueOf(value)));
    }

    public static String buildWithObject(String prefix, u3039_2 obj, String suffix) {
        // obj is appended through String.valueOf, so null gives "null" and anything else gives its
        // toString.
        return new StringBuilder(prefix).append(obj).append(suffix).toString();
    }

    /**
     * Integer division truncates before doubling: 7/2 is 3, so 7,2,1 gives 3+3+1 = 7; a zero divisor
     * throws ArithmeticException.
     */
    public static int divideAndAdd(int dividend, int divisor, int addend) {
        int quotient = dividend / divisor;
        return quotient + quotient + addend;
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending: 5,"x","y" holds
     * "x5y".
     */
    public static StringBuilder buildPrefixed(int number, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        sb.append(suffix);
        return sb;
    }

    /**
     * Writes null as the text "null", then closes the tag with namespace and name.
     */
    public static void writeTextTag(String text, XmlSerializer xmlSerializer, String namespace, String name) throws IOException {
        xmlSerializer.text(String.valueOf(text));
        xmlSerializer.endTag(namespace, name);
    }

    /**
     * A zero offset adds nothing; the floor is minimum. With 10,3,4,0,5: 30/4 = 7, max(7,5) = 7. The
     * product may overflow int before dividing.
     */
    public static int computeMaxSize(int value, int multiplier, int divisor, int offset, int minimum) {
        int size = (value * multiplier) / divisor;
        if (offset != 0) {
            size += offset;
        }
        return Math.max(size, minimum);
    }

    public static int computeSizeWithTags(int value, int first, int second, int third) {
        return u1117_2.ᚱ(value) + first + second + third;
    }

    public static String buildIntString(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String buildPairString(int first, int second, String prefix, String separator) {
        // Order is prefix, first, separator, second: 3,4,"p","x" gives "p3x4".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static void writeIntTag(int value, XmlSerializer xmlSerializer, String namespace, String name) throws IOException {
        // Unlike writeTextTag, this takes an int, so there is no null case.
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag(namespace, name);
    }

    public static int parseIntText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // next advances one event and that event's text is parsed; missing or non-numeric text
        // makes parseInt throw NumberFormatException.
        xmlPullParser.next();
        return Integer.parseInt(xmlPullParser.getText());
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String tag, int line, String name) {
        // toString includes the throwable's class name, unlike the getMessage used in logException
        // and logThrowableMessage.
        sb.append(th.toString());
        TPDLProxyLog.e(tag, line, name, sb.toString());
    }

    public static int computeSizeOfInt(int value, int first, int second) {
        return zzln.zzA(value) + first + second;
    }

    /**
     * HashSet drops duplicates, so the set gains between zero and four entries.
     */
    public static void addAllToSet(HashSet set, String first, String second, String third, String fourth) {
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
    }

    /**
     * Multiplies before dividing to keep precision: 3,5,2,1 gives 15/2+1 = 8. A zero divisor throws.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return (scale * value) / divisor + offset;
    }

    public static void logThrowableMessage(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    public static void logPlayerHash(TXVodPlayer player, StringBuilder sb, String tag) {
        // The player's hashCode stays appended in the caller's builder after logging.
        sb.append(player.hashCode());
        LiteavLog.i(tag, sb.toString());
    }

    public static float parseFloatText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.next();
        // Non-numeric text throws NumberFormatException, while null text throws
        // NullPointerException, which differs from parseIntText.
        return Float.parseFloat(xmlPullParser.getText());
    }

    public static void logErrorWithMessage(String message, String tag, StringBuilder sb) {
        sb.append(message);
        // Logs at error level; the message also stays in the caller's builder.
        Log.e(tag, sb.toString());
    }

    public static int computeSizeSum2(int value, int first, int second) {
        return zzlk.zzz(value) + first + second;
    }

    public static String concatStrings(String first, String second) {
        // A null first throws NullPointerException in the StringBuilder constructor; a null second
        // is appended as "null".
        return new StringBuilder(first).append(second).toString();
    }

    public static String appendLong(StringBuilder sb, long value, String suffix) {
        // The builder is extended as well as read, so the caller sees value and suffix in it
        // afterwards.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
