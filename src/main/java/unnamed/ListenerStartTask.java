package unnamed;

/**
 * Deferred re-entry into execute() used in GPS-dialog mode.
 */
class ListenerStartTask implements Runnable {
    final CommandExecutor owner;

    ListenerStartTask(CommandExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.execute();
    }
}
