/*
 * Immutable holder for up to three attestation tokens, any of which may be null. Equality, hashing
 * and the string form all cover all three fields.
 */
package app.auth.attest;

public final class AttestationResult {
    public final String playIntegrityToken;
    public final String recaptchaEnterpriseToken;
    public final String recaptchaV2Token;

    /**
     * The parameter order is v2, integrity, enterprise, which differs from the field order.
     * RecaptchaTokenCallback depends on these positions when it fills one slot.
     */
    public AttestationResult(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken) {
        this.recaptchaV2Token = recaptchaV2Token;
        this.playIntegrityToken = playIntegrityToken;
        this.recaptchaEnterpriseToken = recaptchaEnterpriseToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AttestationResult) {
            AttestationResult attestationResult = (AttestationResult) obj;
            String v2Token = this.recaptchaV2Token;
            // The fields are compared one at a time with null-safe checks, and two nulls count as
            // equal. For example, two results with every token null are equal.
            if (v2Token == null ? attestationResult.recaptchaV2Token == null : v2Token.equals(attestationResult.recaptchaV2Token)) {
                String integrityToken = this.playIntegrityToken;
                if (integrityToken == null ? attestationResult.playIntegrityToken == null : integrityToken.equals(attestationResult.playIntegrityToken)) {
                    String enterpriseToken = this.recaptchaEnterpriseToken;
                    String otherEnterpriseToken = attestationResult.recaptchaEnterpriseToken;
                    if (enterpriseToken == null) {
                        if (otherEnterpriseToken == null) {
                            return true;
                        }
                    } else if (enterpriseToken.equals(otherEnterpriseToken)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String v2Token = this.recaptchaV2Token;
        // A null field contributes 0, so an all-null result hashes to 1000003 cubed with int
        // overflow.
        int hashCode = v2Token == null ? 0 : v2Token.hashCode();
        String integrityToken = this.playIntegrityToken;
        int hashCode2 = integrityToken == null ? 0 : integrityToken.hashCode();
        String enterpriseToken = this.recaptchaEnterpriseToken;
        // Each step XORs in the next field and then multiplies by 1000003. Swapping two token
        // values therefore usually changes the hash.
        return (((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ (enterpriseToken == null ? 0 : enterpriseToken.hashCode()));
    }

    @Override
    public final String toString() {
        // The token values are printed in full.
        return "AttestationResult{recaptchaV2Token=" + this.recaptchaV2Token + ", playIntegrityToken=" + this.playIntegrityToken + ", recaptchaEnterpriseToken=" + this.recaptchaEnterpriseToken + "}";
    }
}
