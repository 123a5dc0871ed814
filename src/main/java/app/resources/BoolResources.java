package app.resources;

/** Bool resource IDs. */
public abstract class BoolResources {

    /**
     * Not final, so a reassignment anywhere changes what every reader sees.
     */
    public static /* BOOL */ int bool01 = 2131099763;

    public static /* BOOL */ int bool02 = 2131099850;

    public static /* BOOL */ int bool03 = 2131099868;

    public static /* BOOL */ int bool04 = 2131099869;

    public static /* BOOL */ int bool05 = 2131099872;

}
