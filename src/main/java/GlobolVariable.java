/**
 * Implementation of GlobolExpression for variable references
 *
 */
public class GlobolVariable extends GlobolExpression {
    
    private String name;

    public GlobolVariable(String name) {
        this.name = name;
    }

    @Override
    public String[] precacheVars() {
        // Reporting the name lets the enclosing block precache it.
        return new String[] { name };
    }

    @Override
    public GlobolValue evaluate(GlobolValue[] ignoredVariables) throws GlobolError {
        // The value comes from the cache by name, and the variable array is not used.
        return GlobolCache.get(name);
    }

    @Override
    public String inspect() {
        return name;
    }
}
