/*
 * Holds two values in final fields and compares pairs by content, so equal pairs match as map keys
 * or set members.
 */
package app.util;

import java.util.Objects;

public final class Pair {

    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(object instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) object;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    @Override
    public int hashCode() {
        int result;
        Object o1 = this.first;
        int hash = 0;
        if (o1 == null) {
            result = 0;
        } else {
            result = o1.hashCode();
        }
        Object o2 = this.second;
        if (o2 != null) {
            hash = o2.hashCode();
        }
        // Null slots hash as 0 and the two hashes are XORed, so Pair(a,b) and Pair(b,a) share a
        // hash and Pair(x,x) hashes to 0.
        return result ^ hash;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
