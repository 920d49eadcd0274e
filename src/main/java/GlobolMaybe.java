/**
 * Yields TRUE or FALSE at random on every evaluation, each with about even odds, ignoring
 * variables. The single shared instance is MAYBE.
 */
public class GlobolMaybe extends GlobolExpression {
    
    public static final GlobolMaybe MAYBE = new GlobolMaybe();

    private GlobolMaybe() {
        // SINGLETON CLASS
    }
    
    @Override
    public GlobolBoolean evaluate(GlobolValue[] ignoredVariables) {
        if (Math.random() >= 0.5)
            return GlobolBoolean.TRUE;
        else
            return GlobolBoolean.FALSE;
    }

    @Override
    public String[] precacheVars() {
        return new String[0];
    }

    @Override
    public String inspect() {
        return "MAYBE";
    }

}
