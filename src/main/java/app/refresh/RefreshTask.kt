/*
 * Refreshes first, then schedules, so each run sets up the run after it.
 */
package app.refresh

/**
 * The pending run of an AutoRefreshLiveData: refreshes it and schedules the next run.
 */
class RefreshTask(private val liveData: AutoRefreshLiveData<*>) : Runnable {
    override fun run() {
        liveData.refresh()
        liveData.scheduleUpdate()
    }
}
