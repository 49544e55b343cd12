// Stand-in under an invented name for Play Billing's AccountIdentifiers as ResponseConverter reads it:
// ᄅ the obfuscated profile id (the order), ㅣ the obfuscated account id (the user).
package com.google.android.gms.common.internal;

public class u764_2 {
    public String ᄅ;
    public String ㅣ;
}
