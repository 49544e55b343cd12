/*
 * Empty abstract class between StatefulBackend and ManagedBackend that adds no members.
 */
package app.backend.base;

abstract public class RetryingBackend extends StatefulBackend {
}
