package app.resources;

/** View ID resource IDs. */
public abstract class IdResources {

    public static /* ID */ int id01 = 2131296362;

    public static /* ID */ int id02 = 2131296399;

    public static /* ID */ int id03 = 2131296417;

    public static /* ID */ int id04 = 2131296418;

    public static /* ID */ int id05 = 2131296646;

    public static /* ID */ int id06 = 2131296701;

    public static /* ID */ int id07 = 2131296702;

    /**
     * id08 to id13 run consecutively from 2131296744 to 2131296749; IDs outside that run have
     * gaps, so never derive one by adding to another.
     */
    public static /* ID */ int id08 = 2131296744;

    public static /* ID */ int id09 = 2131296745;

    public static /* ID */ int id10 = 2131296746;

    public static /* ID */ int id11 = 2131296747;

    public static /* ID */ int id12 = 2131296748;

    public static /* ID */ int id13 = 2131296749;

}
