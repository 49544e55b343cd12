package app.auth.attest;

/**
 * Holds at most the tokens that were obtained; any of the three may be null.
 */
public final class AttestationResult {
    public final String playIntegrityToken;
    public final String recaptchaEnterpriseToken;
    public final String recaptchaV2Token;

    /**
     * Argument order is v2, Play Integrity, Enterprise, which differs from the field declaration
     * order.
     */
    public AttestationResult(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken) {
        this.recaptchaV2Token = recaptchaV2Token;
        this.playIntegrityToken = playIntegrityToken;
        this.recaptchaEnterpriseToken = recaptchaEnterpriseToken;
    }

    /**
     * Value equality over all three tokens, where two nulls count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AttestationResult) {
            AttestationResult attestationResult = (AttestationResult) obj;
            String str = this.recaptchaV2Token;
            if (str == null ? attestationResult.recaptchaV2Token == null : str.equals(attestationResult.recaptchaV2Token)) {
                String str2 = this.playIntegrityToken;
                if (str2 == null ? attestationResult.playIntegrityToken == null : str2.equals(attestationResult.playIntegrityToken)) {
                    String str3 = this.recaptchaEnterpriseToken;
                    String str4 = attestationResult.recaptchaEnterpriseToken;
                    if (str3 == null) {
                        if (str4 == null) {
                            return true;
                        }
                    } else if (str3.equals(str4)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.recaptchaV2Token;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.playIntegrityToken;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.recaptchaEnterpriseToken;
        return (((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ (str3 == null ? 0 : str3.hashCode()));
    }

    @Override
    public final String toString() {
        return "AttestationResult{recaptchaV2Token=" + this.recaptchaV2Token + ", playIntegrityToken=" + this.playIntegrityToken + ", recaptchaEnterpriseToken=" + this.recaptchaEnterpriseToken + "}";
    }
}
