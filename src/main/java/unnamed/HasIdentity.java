package unnamed;

/**
 * Declares nothing of its own; implementers take on only PageChangeListener's methods.
 */
public interface HasIdentity extends PageChangeListener {
}
