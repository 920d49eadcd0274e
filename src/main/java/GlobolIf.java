/**
 * Runs one of two branches depending on a condition. The condition is evaluated against the
 * variable array, and a true result runs the body; otherwise the optional other block runs, or
 * nothing if it is null. precacheVars reports only the condition's variables, because each block
 * precaches its own statements' variables as it executes them. A GlobolReturn from either branch
 * passes straight through to the caller.
 */
public class GlobolIf extends GlobolStatement {
    
    private GlobolExpression       condition;
    private GlobolStatementBlock   body;
    private GlobolStatementBlock   otherwise;
    
    public GlobolIf(GlobolExpression condition, GlobolStatementBlock body) {
        this(condition, body, null);
    }
    
    public GlobolIf(GlobolExpression condition, GlobolStatementBlock body, GlobolStatementBlock otherwise) {
        this.condition  = condition;
        this.body       = body;
        this.otherwise  = otherwise;
    }

    @Override
    public String[] precacheVars() {
        return condition.precacheVars();
    }

    @Override
    public void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn {
        if (condition.evaluate(variables).toBoolean())
            body.execute(variables);
        else if (otherwise != null)
            otherwise.execute(variables);
    }
    
    @Override
    public String inspect() {
        String ifBlock =  "IF " + condition.inspect() + "\n"
                + body.inspect();
        if (otherwise != null)
            return ifBlock + "OTHERWISE \n" + otherwise.inspect();
        else
            return ifBlock;
    }

}
