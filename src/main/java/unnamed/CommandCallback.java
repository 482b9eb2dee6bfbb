package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;

/**
 * Receives commands once their query parameters are filled in.
 */
public interface CommandCallback {
    /**
     * Receives commands after their query placeholders have been replaced.
     */
    boolean canProceed();

    void onCommandReady(Command command);

    void onTransfer(CmdTransferObject transfer);
}
