/**
 * Base class of the Globol syntax tree nodes other than the GlobolValue and
 * GlobolExpression leaves. These model statements, loops, function calls, etc.
 *
 */
public abstract class GlobolStatement {
    
    /**
     * Shared instance for statements that do nothing.
     */
    public static GlobolNoOp NOP = new GlobolNoOp();
    
    /**
     * Returns a flat array of every variable the statement refers to, so the
     * interpreter can precache them before executing it.
     */
    public abstract String[] precacheVars();
    
    /**
     * Returns text describing this statement of the code in plain language.
     */
    public abstract String inspect();
    
    /**
     * Executes the statement on the given variables, performing side effects 
     * and/or returning another value. 
     */
    public abstract void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn;
    
    /**
     * Calls inspect.
     */
    @Override
    public String toString() {
        // Printing a statement therefore gives its plain-language listing.
        return inspect();
    }
}
