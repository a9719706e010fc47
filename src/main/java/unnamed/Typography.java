package unnamed;

/** The theme's text styles: headline for screen titles, body for running text, label for section labels. */
public final class Typography {
    public final TextStyle headline;
    public final TextStyle body;
    public final TextStyle label;

    public Typography(TextStyle headline, TextStyle body) {
        this(headline, body, body);
    }

    public Typography(TextStyle headline, TextStyle body, TextStyle label) {
        this.headline = headline;
        this.body = body;
        this.label = label;
    }
}
