// Stand-in for Tink's MonitoringAnnotations.
package annotations

class EntryAnnotations
