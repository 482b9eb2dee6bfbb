package unnamed;

/**
 * Wraps a delayed action so it can run as a background task.
 */
final class TaskRunnable implements Runnable{
    final DelayedAction task;
    TaskRunnable(DelayedAction task) {this.task = task;}
    @Override
    public void run(){
        task.onReady();
    }
};
