// Stand-in for datatransport's Scheduler.
package scheduler

interface TaskScheduler
