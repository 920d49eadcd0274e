/**
 * A call to a function stored in the cache.
 **/
public class GlobolFunctionCall extends GlobolAbstractFunctionCall {
  private String variable;
  
  public GlobolFunctionCall(String variable, GlobolExpression[] args) {
    this.variable = variable;
    this.args = args;
  }
  
  public String inspect() {
    // Needs at least one arg.
    String ret = variable + ' ' + args[0].inspect();
    for (int i = 1; i < args.length; ++i)
      ret += ", " + args[i].inspect();
    return ret;
  }

  /**
   * Only the function name is prefetched. Variables read inside args are fetched on demand.
   */
  public String[] precacheVars() {  // Only the variable of the function name
    return new String[] {variable};
  }
  
  public GlobolValue evaluate(GlobolValue[] caller) throws GlobolError {
    GlobolValue fromCache = GlobolCache.get(variable);
    if (!(fromCache instanceof GlobolFunction))
      GlobolError.notCallable(variable);
    GlobolFunction fn = (GlobolFunction)fromCache;

    // Checked before the args are evaluated, so a wrong count runs none of their side effects.
    arity(fn.parameters.length);  // Error if incorrect
    
    GlobolValue[] argsEd = evaluateArgs(caller);

    // Fill local var frame with parameters
    GlobolValue[] calleeS = new GlobolValue[GlobolReference.MAX_REFS];
    // Each call gets a fresh frame. The callee sees only its parameters, any other slot is null,
    // and the caller's locals are not visible.
    for (int i = 0; i < argsEd.length; ++i) {
      calleeS[GlobolReference.indexOf(fn.parameters[i])] = argsEd[i];
    }
    
    // A return statement arrives as a GlobolReturn exception, which carries its value out of
    // nested blocks.
    try { fn.body.execute(calleeS); }
    catch (GlobolReturn myReturn) {
      return myReturn.value();
    }
    return GlobolNull.NULL;  // Function without return statement
  }
}
