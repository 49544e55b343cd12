/*
 * Empty abstract class between ExtendedBackend and RetryingBackend that adds no members.
 */
package app.backend.base;

abstract public class StatefulBackend extends ExtendedBackend {
}
