/*
 * Empty abstract class between RetryingBackend and ConcreteBackend that adds no members.
 */
package app.backend.base;

abstract public class ManagedBackend extends RetryingBackend {
}
