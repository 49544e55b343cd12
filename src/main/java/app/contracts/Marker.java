package app.contracts;

/**
 * Carries no methods; only the type itself is meaningful to implementers.
 */
public interface Marker {
  // Marker interface
}
