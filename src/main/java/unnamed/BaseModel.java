package unnamed;

public abstract class BaseModel {

    NotificationBuilder owner;

    CharSequence title;

    CharSequence subtitle;

    boolean selected = false;

    /**
     * Attaches this to the given builder and, when it is not null, registers it there.
     *
     * @param builder the builder that owns this data
     */
    public void setOwner(NotificationBuilder builder) {
        // Passing the same owner does nothing, so setStyle is not called twice. Passing null
        // detaches without notifying the old owner.
        if (this.owner != builder) {

            this.owner = builder;

            if (this.owner != null) {
                this.owner.setStyle(this);
            }
        }
    }

}
