package unnamed;

import android.app.Application;

import mc.bluewave.cmap.models.CrashReport;

/**
 * Hook for reporting errors with a priority; init takes the Application.
 */
public interface CrashLogger {
    void reportError(Throwable e, CrashReport.Priority priority);
    void init(Application app);
}
