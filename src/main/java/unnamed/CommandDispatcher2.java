package unnamed;

/**
 * Final dispatch step, posted to the UI thread; only HtmlViewWrapper fragments receive the
 * command.
 */
class CommandDispatcher2 implements Runnable {
    final CommandExecutor owner;

    CommandDispatcher2(CommandExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment instanceof HtmlViewWrapper){
            owner.listener.onCommandReady(owner.command);
        }
    }
}
