package app.resources;

/** String resource IDs. */
public abstract class StringResources {

    /**
     * string01 to string03 are consecutive, 2131820598 to 2131820600, while string04 skips to
     * 2131820604, so IDs are not evenly spaced.
     */
    public static /* STRING */ int string01 = 2131820598;

    public static /* STRING */ int string02 = 2131820599;

    public static /* STRING */ int string03 = 2131820600;

    public static /* STRING */ int string04 = 2131820604;

    public static /* STRING */ int string05 = 2131820665;

    public static /* STRING */ int string06 = 2131820666;

    public static /* STRING */ int string07 = 2131820724;

    public static /* STRING */ int string08 = 2131820725;

    public static /* STRING */ int string09 = 2131820726;

    public static /* STRING */ int string10 = 2131820727;

    public static /* STRING */ int string11 = 2131820780;

}
