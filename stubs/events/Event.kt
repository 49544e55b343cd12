// Stand-in for the library event that EventListener receives.
package events

open class Event
