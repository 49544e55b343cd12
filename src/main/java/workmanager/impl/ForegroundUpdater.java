/*
 * Groups the work database's WorkSpec DAO with a processor and a task executor given by its
 * creator. The constructor fetches the DAO once, and the class registers its logging tag when
 * loaded.
 */
package workmanager.impl;

import androidx.work.impl.WorkDatabase;

import app.core.NetworkState;
import androidx.work.impl.model.WorkSpecDao;
import logging.AppLogger;
import processing.MeshGameLoader;

public final class ForegroundUpdater
{

    static
    {
        AppLogger.tag("WMFgUpdater");
    }

    public final NetworkState taskExecutor;
    public final WorkSpecDao dao;
    public final MeshGameLoader processor;

    public ForegroundUpdater(WorkDatabase database, MeshGameLoader processor, NetworkState taskExecutor)
    {

        this.processor = processor;
        this.taskExecutor = taskExecutor;
        dao = database.workSpecDao();
    }
}
