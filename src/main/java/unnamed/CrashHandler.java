/*
 * Uncaught exceptions from any thread are passed to AppUtils.handleCrash along with the
 * application it was given.
 */
package unnamed;

class CrashHandler implements Thread.UncaughtExceptionHandler
{
    final CmapApplication app;

    CrashHandler(CmapApplication app)
    {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // The thread and throwable are not used; only the stored application is passed on.
        AppUtils.handleCrash(app);
    }
}
