/*
 * Value holder for five boolean test switches, with equals, hashCode and toString covering all
 * five fields. The only constructor sets every switch to false and the fields are final. As a
 * result, all instances are equal to one another and share one hash code.
 */
package app.billing;

public final class GooglePayTestConfig {
    public final boolean googleAcknowledgePurchaseFail;
    public final boolean googleConsumeFail;
    public final boolean oldNullAccountIdAndOrderIdTest;
    public final boolean oldNullOrderIdTest;
    public final boolean serverAcknowledgementFail;

    public GooglePayTestConfig() {
        this.googleAcknowledgePurchaseFail = false;
        this.googleConsumeFail = false;
        this.serverAcknowledgementFail = false;
        this.oldNullAccountIdAndOrderIdTest = false;
        this.oldNullOrderIdTest = false;
    }

    @Override  // java.lang.Object
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if((!(object instanceof GooglePayTestConfig))) {
            return false;
        }
        // Fields are compared in the same order in which hashCode combines them; the first
        // mismatch returns false.
        if(this.googleAcknowledgePurchaseFail != ((GooglePayTestConfig)object).googleAcknowledgePurchaseFail) {
            return false;
        }
        if(this.googleConsumeFail != ((GooglePayTestConfig)object).googleConsumeFail) {
            return false;
        }
        if(this.serverAcknowledgementFail != ((GooglePayTestConfig)object).serverAcknowledgementFail) {
            return false;
        }
        if(this.oldNullAccountIdAndOrderIdTest != ((GooglePayTestConfig)object).oldNullAccountIdAndOrderIdTest) {
            return false;
        }
        return this.oldNullOrderIdTest == ((GooglePayTestConfig)object).oldNullOrderIdTest;
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // Each step multiplies the running value by 31 (0x1F) and adds the next field's hash,
        // where Boolean.hashCode gives 1231 for true and 1237 for false. With all five false:
        // 1237, then 39584, 1228341, 38079808, and finally 1180475285.
        return (((Boolean.hashCode(this.googleAcknowledgePurchaseFail) * 0x1F + Boolean.hashCode(this.googleConsumeFail)) * 0x1F + Boolean.hashCode(this.serverAcknowledgementFail)) * 0x1F + Boolean.hashCode(this.oldNullAccountIdAndOrderIdTest)) * 0x1F + Boolean.hashCode(this.oldNullOrderIdTest);
    }

    @Override  // java.lang.Object
    public String toString() {
        return "GooglePayTestConfig(googleAcknowledgePurchaseFail=" + this.googleAcknowledgePurchaseFail + ", googleConsumeFail=" + this.googleConsumeFail + ", serverAcknowledgementFail=" + this.serverAcknowledgementFail + ", oldNullAccountIdAndOrderIdTest=" + this.oldNullAccountIdAndOrderIdTest + ", oldNullOrderIdTest=" + this.oldNullOrderIdTest + ")";
    }
}
