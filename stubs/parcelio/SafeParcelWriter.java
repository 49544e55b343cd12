// Play services' SafeParcelWriter (served, in play-services-basement) under the argument orders the Firebase
// Auth internals call; the int-field header, private there, is written as it writes it.
package parcelio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /**
     * headerId is ignored, because the served writer chooses the object header id itself.
     */
    public static int beginObjectHeader(int headerId, Parcel out) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    }

    public static void finishObjectHeader(int start, Parcel out) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static void writeList(Parcel out, int id, List list, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeList(out, id, list, writeNull);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, id, value, flags, writeNull);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, id, value, writeNull);
    }

    public static void writeStringList(Parcel out, int id, List<String> list) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeStringList(out, id, list, false);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, id, value);
    }

    /**
     * This always writes the one-int header, whereas the served writer switches to a two-int
     * header for sizes of 65535 or more.
     */
    public static void writeIntHeader(Parcel out, int id, int size) {
        out.writeInt(size << 16 | id);
    }
}
