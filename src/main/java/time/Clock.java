package time;

/**
 * A time source; CreationContext carries a wall clock and an uptime clock.
 */
public interface Clock {
}
