// Stand-in for a pigeon file's error wrapper under an invented name: a Flutter error as the reply
// [code, message, details]; ㅣ is the no-op check CapabilityMapper kind 14 passes its provided queue holder to.
package android.support.v4.media.session;

import io.flutter.plugins.googlesignin.Messages$FlutterError;
import java.util.ArrayList;
import java.util.Arrays;

public final class u1105_2 {
    public static void ㅣ(Object provided) {}

    public static ArrayList ぐ(Messages$FlutterError error) {
        return new ArrayList<>(Arrays.asList(error.code, error.getMessage(), error.details));
    }
}
