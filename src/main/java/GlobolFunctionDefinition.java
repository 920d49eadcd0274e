/**
 * A statement that binds a function value to a variable name through GlobolCache.set, marking it
 * pending for the next flush; defining it reads no variables, so it precaches none.
 */
public class GlobolFunctionDefinition extends GlobolStatement {
  private String variable;
  private GlobolFunction fn;
  
  public GlobolFunctionDefinition(String var, GlobolFunction func) {
    variable = var;
    fn = func;
  }
  
  public String inspect() {
    return "HOW TO " + variable + " " + fn.inspect();
  }
  
  public String[] precacheVars() {
    return new String[0];
  }

  public void execute(GlobolValue[] frame) throws GlobolError {
    GlobolCache.set(variable, fn);
  }
}
