/**
 * Implementation of GlobolExpression for variable references
 *
 */
public class GlobolReference extends GlobolExpression {
    
    /**
     * One slot per letter A to Z; Main sizes its variable array with this.
     */
    public static final int MAX_REFS = 26;
    
    private char letter;
    
    public GlobolReference(char letter) {
        this.letter = letter;
    }

    @Override
    public String inspect() {
        return Character.toString(letter);
    }

    @Override
    public String[] precacheVars() {
        // References live in the variable array rather than the cache, so nothing needs
        // precaching.
        return new String[0];
    }

    @Override
    public GlobolValue evaluate(GlobolValue[] variables) throws GlobolError {
        // A slot that was never assigned holds null, and that case goes to badReference.
        GlobolValue result = variables[indexOf(letter)];
        if (result == null)
            GlobolError.badReference(letter);
        return result;
    }
    
    public static int indexOf(char r) throws GlobolError {
        if (r < 'A' || r > 'Z')
            GlobolError.badReference(r);
        // Maps 'A' to 0 through 'Z' to 25; for example 'C' gives 2.
        return r - 'A';
    }

}
