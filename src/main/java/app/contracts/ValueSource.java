package app.contracts;

/**
 * Supplies a value.
 */
public interface ValueSource {
  /**
   * Returns the value.
   */
  public Object getValue();
}
