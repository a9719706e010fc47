package unnamed;

/** The theme's text styles: headline for screen titles, body for running text. */
public final class Typography {
    public final TextStyle headline;
    public final TextStyle body;

    public Typography(TextStyle headline, TextStyle body) {
        this.headline = headline;
        this.body = body;
    }
}
