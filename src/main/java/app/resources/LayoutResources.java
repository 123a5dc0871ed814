package app.resources;

/** Layout resource IDs. */
public abstract class LayoutResources {

    /**
     * Must match the built layout IDs; a mismatch opens another layout or none.
     */
    public static /* LAYOUT */ int layout01 = 2131492914;

    public static /* LAYOUT */ int layout02 = 2131492915;

    public static /* LAYOUT */ int layout03 = 2131492922;

    public static /* LAYOUT */ int layout04 = 2131492923;

    public static /* LAYOUT */ int layout05 = 2131492924;

}
