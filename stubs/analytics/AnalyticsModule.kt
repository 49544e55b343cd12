// Stand-in for Facebook's app-events module class, used as a crash-shield key.
package analytics

class AnalyticsModule
