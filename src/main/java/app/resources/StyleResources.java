package app.resources;

/** Style resource IDs. */
public abstract class StyleResources {

    /**
     * Not final, so none of these can be a switch case label.
     */
    public static /* STYLE */ int style01 = 2131886413;

    public static /* STYLE */ int style02 = 2131886477;

    public static /* STYLE */ int style03 = 2131886478;

    public static /* STYLE */ int style04 = 2131886632;

    public static /* STYLE */ int style05 = 2131886697;

    public static /* STYLE */ int style06 = 2131886699;

    public static /* STYLE */ int style07 = 2131886705;

    public static /* STYLE */ int style08 = 2131886706;

    public static /* STYLE */ int style09 = 2131886707;

    public static /* STYLE */ int style10 = 2131886719;

    public static /* STYLE */ int style11 = 2131886720;

    public static /* STYLE */ int style12 = 2131886728;

    public static /* STYLE */ int style13 = 2131886746;

    /**
     * style14 at 2131886742 is lower than style13 at 2131886746; numbering does not follow ID
     * order, so anything needing order must sort by value.
     */
    public static /* STYLE */ int style14 = 2131886742;

    public static /* STYLE */ int style15 = 2131886747;

    public static /* STYLE */ int style16 = 2131886748;

    public static /* STYLE */ int style17 = 2131886751;

    public static /* STYLE */ int style18 = 2131886799;

}
