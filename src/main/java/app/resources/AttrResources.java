package app.resources;

/** Attribute resource IDs. */
public abstract class AttrResources {

    /**
     * Fields are not final, so they are not compile-time constants: they cannot be case labels in
     * a switch, and every read sees the current value.
     */
    public static /* ATTR */ int attr01 = 2130969173;

    public static /* ATTR */ int attr02 = 2130969188;

    public static /* ATTR */ int attr03 = 2130969191;

    public static /* ATTR */ int attr04 = 2130969221;

    /**
     * Field order does not follow value order: attr05 at 2130968619 is below attr01 at 2130969173,
     * so numbering cannot be used to sort IDs.
     */
    public static /* ATTR */ int attr05 = 2130968619;

    public static /* ATTR */ int attr06 = 2130968622;

    public static /* ATTR */ int attr07 = 2130968640;

    public static /* ATTR */ int attr08 = 2130968662;

    public static /* ATTR */ int attr09 = 2130968696;

    public static /* ATTR */ int attr10 = 2130968707;

    public static /* ATTR */ int attr11 = 2130968722;

    public static /* ATTR */ int attr12 = 2130968741;

    public static /* ATTR */ int attr13 = 2130968742;

    public static /* ATTR */ int attr14 = 2130968750;

    public static /* ATTR */ int attr15 = 2130968751;

    public static /* ATTR */ int attr16 = 2130968754;

    public static /* ATTR */ int attr17 = 2130968758;

    public static /* ATTR */ int attr18 = 2130968833;

    public static /* ATTR */ int attr19 = 2130968835;

    public static /* ATTR */ int attr20 = 2130968836;

    public static /* ATTR */ int attr21 = 2130968929;

    public static /* ATTR */ int attr22 = 2130968998;

    public static /* ATTR */ int attr23 = 2130969008;

    public static /* ATTR */ int attr24 = 2130969011;

    public static /* ATTR */ int attr25 = 2130969061;

    public static /* ATTR */ int attr26 = 2130969111;

    public static /* ATTR */ int attr27 = 2130969112;

    public static /* ATTR */ int attr28 = 2130969114;

    public static /* ATTR */ int attr29 = 2130969115;

    public static /* ATTR */ int attr30 = 2130969157;

}
