package app.resources;

/** Dimension resource IDs. */
public abstract class DimenResources {

    /**
     * Each value must equal the ID built for its dimension; a stale number points at another
     * resource or none.
     */
    public static /* DIMEN */ int dimen01 = 2131165342;

    public static /* DIMEN */ int dimen02 = 2131165356;

    public static /* DIMEN */ int dimen03 = 2131165366;

    public static /* DIMEN */ int dimen04 = 2131165380;

    public static /* DIMEN */ int dimen05 = 2131165381;

    public static /* DIMEN */ int dimen06 = 2131165384;

    public static /* DIMEN */ int dimen07 = 2131165386;

    public static /* DIMEN */ int dimen08 = 2131165387;

    public static /* DIMEN */ int dimen09 = 2131165474;

    /**
     * dimen09 to dimen12 are consecutive, 2131165474 through 2131165477, but gaps elsewhere mean
     * neighbours need not differ by one.
     */
    public static /* DIMEN */ int dimen10 = 2131165475;

    public static /* DIMEN */ int dimen11 = 2131165476;

    public static /* DIMEN */ int dimen12 = 2131165477;

    public static /* DIMEN */ int dimen13 = 2131165479;

    public static /* DIMEN */ int dimen14 = 2131165557;

    public static /* DIMEN */ int dimen15 = 2131165558;

    public static /* DIMEN */ int dimen16 = 2131165560;

    public static /* DIMEN */ int dimen17 = 2131165591;

    public static /* DIMEN */ int dimen18 = 2131165600;

    public static /* DIMEN */ int dimen19 = 2131165612;

    public static /* DIMEN */ int dimen20 = 2131165618;

    public static /* DIMEN */ int dimen21 = 2131165619;

    public static /* DIMEN */ int dimen22 = 2131165620;

    public static /* DIMEN */ int dimen23 = 2131165621;

}
