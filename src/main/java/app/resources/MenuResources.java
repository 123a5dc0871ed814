package app.resources;

/** Menu resource IDs. */
public abstract class MenuResources {

    /**
     * Not final, so it cannot be used as a switch case label.
     */
    public static /* MENU */ int menu01 = 2131689491;

}
