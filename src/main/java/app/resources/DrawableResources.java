package app.resources;

/** Drawable resource IDs. */
public abstract class DrawableResources {

    /**
     * Not final, so these cannot serve as switch case labels.
     */
    public static /* DRAWABLE */ int drawable01 = 2131230884;

    public static /* DRAWABLE */ int drawable02 = 2131230974;

    public static /* DRAWABLE */ int drawable03 = 2131230975;

    public static /* DRAWABLE */ int drawable04 = 2131230977;

    public static /* DRAWABLE */ int drawable05 = 2131230982;

}
