package unnamed;

/**
 * Final dispatch step, posted to the UI thread; only HtmlViewWrapper fragments receive the
 * command.
 */
class CommandDeliveryTask implements Runnable {
    final CommandExecutor owner;

    CommandDeliveryTask(CommandExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment instanceof HtmlViewWrapper){
            owner.listener.onCommandReady(owner.command);
        }
    }
}
