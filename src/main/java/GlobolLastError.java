/**
 * Implementation of GlobolExpression for error references
 *
 */
public class GlobolLastError extends GlobolExpression {
    
    /**
     * The single shared instance; the private constructor prevents others.
     */
    public static final GlobolLastError ERROR = new GlobolLastError();
    
    private GlobolLastError() {
        
    }

    @Override
    public String inspect() {
        return "ERROR";
    }

    @Override
    public String[] precacheVars() {
        return new String[0];
    }

    @Override
    public GlobolValue evaluate(GlobolValue[] ignoredVariables) {
        // Builds a new string from GlobolError.last() on each evaluation; it ignores the variable
        // array and needs nothing precached.
        return new GlobolString(GlobolError.last());
    }

}
