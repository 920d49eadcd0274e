/**
 * Repeats a body while a condition tests true. The first check relies on the caller having
 * precached the condition's variables via precacheVars. Each later check follows a fresh precache.
 * A GlobolReturn or GlobolError from the body ends the loop.
 */
public class GlobolWhile extends GlobolStatement {
    
    private GlobolExpression condition;
    private GlobolStatementBlock   body;
    
    public GlobolWhile(GlobolExpression condition, GlobolStatementBlock body) {
        this.body       = body;
        this.condition  = condition;
    }
    
    @Override
    public String[] precacheVars() {
        return condition.precacheVars();
    }
    
    @Override
    public void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn {
        // Precache the condition's variables again before each re-evaluation
        while (condition.evaluate(variables).toBoolean()) {
            body.execute(variables);
            GlobolCache.precache(condition.precacheVars());
        }
    }

    @Override
    public String inspect() {
        return "WHILE " + condition.inspect() + "\n"
                + body.inspect(); 
    }

}
