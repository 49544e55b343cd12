/*
 * Holds a shared instance with a ThreadExecutor in mode 0, which posts to the main looper, and
 * pool sizes derived from the processor count. Example: with 4 processors, core is 5 and max is 9.
 */
package task.impl;

public final class TaskPools {

    public static final TaskPools DEFAULT = new TaskPools();

    public static final int corePoolSize;
    public static final int maxPoolSize;

    public final ThreadExecutor mainExecutor = new ThreadExecutor(0);

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = availableProcessors + 1;
        maxPoolSize = availableProcessors * 2 + 1;
    }

}
