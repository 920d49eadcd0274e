/*
 * A function value: its parameter letters plus a statement block that is either parsed from source
 * text or given already built. It always counts as true. pack writes the body with a length prefix
 * so the reader knows how many characters belong to it.
 */
import java.io.StringReader;

public class GlobolFunction extends GlobolValue {
  GlobolStatementBlock body;
  char[] parameters;
    
  public GlobolFunction(char[] params, String blockStr) throws GlobolError {
    parameters = params;
    try {
      // Parser and tokenizer failures are turned into a GlobolError by syntax, which always
      // throws, so body is never left unset without an error.
      body = new GlobolParser(new StringReader(blockStr)).IndentedBlock();
    }
    catch (ParseException e) {
      GlobolError.syntax(e);
    }
    catch (TokenMgrError e) {
      GlobolError.syntax(e);
    }
  }
  
  public GlobolFunction(char[] params, GlobolStatementBlock bodyBlock) {
    parameters = params;
    body = bodyBlock;
  }
  
  public boolean toBoolean() {
    return true;
  }

  public String inspect() {
    String ret = "";
    for (char param : parameters)
      ret += param + ", ";
    // Chop ", "
    return ret.substring(0, ret.length() - 2) + '\n' + body.inspect();
  }
  
  public String toString() {
    return "FUNCTION DEFINITION";
  }

  /**
   * Packs as "X", the parameter letters, the length of the inspected
   * body, and the inspected body, separated by spaces.
   **/
  public String pack() {
    String params = "";
    // Parameter letters are joined with no separator, so parameters a and b pack as ab.
    for (char param : parameters) params += param;
    String inspected = body.inspect();
    // The length prefix is taken from the inspected body, so a body inspecting to 12 characters
    // packs as the kind, the parameter letters, 12, then those 12 characters.
    return FUNCTION_KIND + " " + params + ' ' + inspected.length() + ' ' + inspected;
  }
}
