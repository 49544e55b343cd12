package app.transport;

/** Status and wait time returned by a backend. */
public final class BackendResponse {
    /** The status from the backend */
    public final BackendStatus status;/** The wait time before the next request in milliseconds */
    public final long nextRequestWaitMillis;
  /** Constructor to create a BackendResponse */
  public BackendResponse(BackendStatus status, long nextRequestWaitMillis) {if (status == null) {
      throw new NullPointerException("Null status");
    } else {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof BackendResponse)) {
      return false;
    } else {
      BackendResponse other = (BackendResponse) obj;
      return this.status.equals(other.status)
              && this.nextRequestWaitMillis == other.nextRequestWaitMillis;
    }
  }

  /**
   * An integer encoding the BackendResponse
   *
   * @return the hashcode
   */
  @Override
  public int hashCode() {
    // Folds both halves of the 64-bit wait time into the hash, so waits differing only above bit
    // 31 still differ.
    return (int) ((long) (this.status.hashCode() ^ 1000003) * 1000003L
            ^ this.nextRequestWaitMillis >>> 32 ^ this.nextRequestWaitMillis);
  }

  /**
   * Converts the object to a string useful for debugging
   *
   * @return string
   */
  @Override
  public String toString() {
    return "BackendResponse{status=" + this.status + ", nextRequestWaitMillis="
            + this.nextRequestWaitMillis + "}";
  }
}
