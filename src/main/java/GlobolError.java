/**
 * Standard program error.
 * Static utility functions to throw all kinds of errors.
 **/
public class GlobolError extends Exception {
  private static final boolean DEBUG = false;
  /**
   * Message of the most recently built error, overwritten by every constructor call.
   */
  private static String last = "";
  public static String last() {
    return last;
  }
  
  public GlobolError(String message) {
    super(message);
    last = message;
  }
  
  public GlobolError() {
    this("AAAAAAAAAAAAAGHH!");
  }

  /**
   * This and the other static helpers always throw; they return void, so callers mark the
   * unreachable next line with a comment.
   */
  public static void type(GlobolStatement expr) throws GlobolError {
    throw new GlobolError("I CAN'T DO THAT TO THAT:\n" + expr.inspect());
  }
  
  public static void syntax(ParseException e) throws GlobolError {
    throw new GlobolError(e.getMessage() + "\nTHAT MAKES NO SENSE.");
  }
  
  public static void syntax(TokenMgrError e) throws GlobolError {
    throw new GlobolError(e.getMessage() + "\nTHAT MAKES NO SENSE.");
  }
  
  /**
   * The message includes the underlying exception's class and message.
   */
  public static void network(Exception e) throws GlobolError {
    throw new GlobolError("THE INTERNET IS BEING MEAN.\n" + e.getClass().toString() + ' ' + e.getMessage());
  }
  
  public static void arity(GlobolStatement expr) throws GlobolError {
    throw new GlobolError("WRONG NUMBER OF THINGS.\n" + expr.inspect());
  }
  
  public static void notCallable(String variable) throws GlobolError {
    throw new GlobolError("STOP VERBING NOUNS.\n"
                          + "``" + variable + "'' ISN'T A VERB.");
  }
  
  public static void math(GlobolStatement expr) throws GlobolError {
    throw new GlobolError("YOU FAIL AT MATH.\n" + expr.inspect());
  }
  
  /**
   * The offending name is a single character, as used for function parameters.
   */
  public static void badReference(char var) throws GlobolError {
    throw new GlobolError("``" + var + "'' ISN'T A THING.");
  }
  
  public static void cantReturn() throws GlobolError {
    throw new GlobolError("I DIDN'T ASK A QUESTION.");
  }
}
