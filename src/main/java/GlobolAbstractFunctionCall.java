import java.util.ArrayList;

/**
 * Common behavior among two types of function calls.
 **/
public abstract class GlobolAbstractFunctionCall extends GlobolExpression {
  /**
   * Same count as the 26 local slots a called function gets, so one arg per slot.
   */
  public static final int MAX_ARGS = 26;  // Should be enough...
  
  protected GlobolExpression[] args;
  
  /**
   * Helper to evaluate args.
   **/
  protected GlobolValue[] evaluateArgs(GlobolValue[] frame) throws GlobolError {
    // Evaluates left to right. If one arg throws, the ones after it are never evaluated.
    GlobolValue[] ret = new GlobolValue[args.length];
    for (int i = 0; i < args.length; ++i)
      ret[i] = args[i].evaluate(frame);
    return ret;
  }

  /**
   * Duplicates are kept. With no args, or args that read no variables, the result is an empty
   * array.
   */
  public String[] precacheVars() {  // Concat of args' precached vars
    ArrayList<String> ret = new ArrayList<String>();
    for (int i = 0; i < args.length; ++i) {
      String[] tmp = args[i].precacheVars();
      for (int j = 0; j < tmp.length; ++j) ret.add(tmp[j]);
    }
    return ret.toArray(new String[0]);
  }
  
  /**
   * Utility function to check for exact number of args.
   **/
  protected void arity(int exact) throws GlobolError {
    arity(exact, exact);
  }

  /**
   * Utility function to check if number of args is within given range
   * (inclusive).
   **/
  protected void arity(int min, int max) throws GlobolError {
    // GlobolError.arity always throws, so code after this can index args within the checked range.
    if (args.length < min || args.length > max) GlobolError.arity(this);
  }
}
