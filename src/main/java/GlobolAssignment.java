/**
 * "<VAR> IS NOW <EXPR>"
 **/
public class GlobolAssignment extends GlobolStatement {
  /**
   * Name under which the evaluated value is stored in GlobolCache.
   */
  private String variable;
  private GlobolExpression value;

  public GlobolAssignment(String variable, GlobolExpression value) {
    this.variable = variable;
    this.value = value;
  }
  
  /**
   * Only the right-hand side reads variables; the assigned name is written, not read, so it needs
   * no fetch.
   */
  public String[] precacheVars() {  // Just sub in the value's precached vars
    return value.precacheVars();
  }

  public void execute(GlobolValue[] frame) throws GlobolError {
    // The value is stored locally and marked pending, so the server sees it only at a later flush.
    GlobolCache.set(variable, value.evaluate(frame));
  }
  
  public String inspect() {
    return variable + " IS NOW " + value.inspect() + "\n";
  }
}
