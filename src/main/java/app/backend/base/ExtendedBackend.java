/*
 * Empty abstract class directly above BaseBackend; StatefulBackend is the next link in the chain.
 */
package app.backend.base;

abstract public class ExtendedBackend extends BaseBackend {
}
