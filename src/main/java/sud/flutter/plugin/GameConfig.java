/*
 * Holds the game settings and session for the plugin. The static isTest, appKey and appId are
 * overwritten by each Dart "initgame" call and read by GameViewBase.initSdk. uniqueId is computed
 * once when the class loads. gameStateLiveData is the value that SudGamePlugin observes and that
 * releaseGame clears.
 */
package sud.flutter.plugin;

import androidx.lifecycle.MutableLiveData;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class GameConfig extends GameViewBase
{

    public static boolean isTest = true;
    public static String appKey = "";
    public static String appId = "";
    public static final String uniqueId;
    public final String language = "zh-CN";
    public final MutableLiveData gameStateLiveData = new MutableLiveData();

    static
    {
        byte[] digestBytes;
        String value = UUID.randomUUID().toString();
        try
        {
            // The digest of the random UUID text is 16 bytes, which makes 32 hex characters.
            digestBytes = MessageDigest.getInstance("md5").digest(value.getBytes());
        } catch (NoSuchAlgorithmException e)
        {
            digestBytes = null;
        }

        // without MD5 the plain UUID string is kept
        if (digestBytes != null)
        {
            // With signum 1 the bytes are read as a positive number, but leading zero nibbles are
            // dropped. If the first byte is 0x00, the hex string has only 30 characters, and the
            // loop restores the two zeros.
            String hex = new BigInteger(1, digestBytes).toString(16);
            while (hex.length() < 32)
            {
                hex = "0" + hex;

            }
            // The characters at indices 8 to 15 of the padded hex give an 8-character id.
            value = hex.substring(8, 16);
        }
        uniqueId = value;
    }

}
