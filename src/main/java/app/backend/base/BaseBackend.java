package app.backend.base;

/**
 * Root of the empty abstract backend layers in this package.
 */
abstract public class BaseBackend {
}
