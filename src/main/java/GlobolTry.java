/**
 * Runs a block, retrying or rescuing on error. If the body throws GlobolError and no rescue
 * statement is given, the whole body is run again from the start until it completes. With a
 * rescue, that statement runs once and the try ends. Errors thrown by the rescue itself, and any
 * GlobolReturn, propagate to the caller.
 */
public class GlobolTry extends GlobolStatement {
    
    private GlobolStatement rescue;
    private GlobolStatementBlock body;
    
    public GlobolTry(GlobolStatement rescue, GlobolStatementBlock body) {
        this.body         = body;
        this.rescue     = rescue;   // could be null
    }

    @Override
    public String[] precacheVars() {
        return new String[0];
    }

    @Override
    public void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn {
        for (;;) {
            try {
                body.execute(variables);
                break;
            }
            catch (GlobolError e) {
                if (rescue == null)
                    continue;
                else {
                    // The rescue is a lone statement, not a block, so its variables are precached
                    // here, just as a block would do per statement.
                    GlobolCache.precache(rescue.precacheVars());
                    rescue.execute(variables);
                    break;
                }
            }
        }
    }
    
    @Override
    public String inspect() {
        String rescueText = "TRY AGAIN";
        if (rescue != null)
            rescueText = rescue.inspect();
        return "WHEN THIS FAILS, " + rescueText + "\n"
                + body.inspect(); 
    }

}
