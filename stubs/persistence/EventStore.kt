// Stand-in for datatransport's EventStore.
package persistence

interface EventStore
