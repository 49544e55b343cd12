/*
 * Empty abstract class at the bottom of the chain BaseBackend, ExtendedBackend, StatefulBackend,
 * RetryingBackend, ManagedBackend.
 */
package app.backend.base;

abstract public class ConcreteBackend extends ManagedBackend {
}
