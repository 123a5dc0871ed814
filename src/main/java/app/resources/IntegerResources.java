package app.resources;

/** Integer resource IDs. */
public abstract class IntegerResources {

    /**
     * Not final, so reads see any later reassignment.
     */
    public static /* INTEGER */ int integer01 = 2131361800;

}
