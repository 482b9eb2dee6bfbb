/*
 * Wraps a ReadyCallback as a Runnable so that a worker thread can run it.
 */
package unnamed;

final class TaskRunnable implements Runnable{
    final ReadyCallback task;
    TaskRunnable(ReadyCallback task) {this.task = task;}
    @Override
    public void run(){
        task.onReady();
    }
};
