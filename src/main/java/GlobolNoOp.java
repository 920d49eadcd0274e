/**
 * A GlobolStatement which does nothing.  To be used as the implementation of
 * a NOP statement.
 *
 */
public class GlobolNoOp extends GlobolStatement {

    /* package */ GlobolNoOp() {
    }
    
    @Override
    public void execute(GlobolValue[] ignoredVariables) { }
    
    @Override
    public String inspect() {
        // Contributes no text to a block's listing.
        return "";
    }

    @Override
    public String[] precacheVars() {
        // Touches no variables, so there is nothing to precache.
        return new String[0];
    }

}
