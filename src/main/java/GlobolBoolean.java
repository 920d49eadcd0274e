/**
 * Represents a "truth" value as in the GLOBOL language.
 **/
public class GlobolBoolean extends GlobolValue {
  /**
   * Strings used to display the values.
   **/
  public static final String[] TRUE_STRINGS = { "YES", "YUP" }
                             , FALSE_STRINGS = { "NO", "NOPE" };
  /**
   * These are the only two instances. EQUALS compares booleans by reference, so no other instance
   * may ever exist.
   */
  public static final GlobolBoolean TRUE = new GlobolBoolean(true), FALSE
                                  = new GlobolBoolean(false);

  public static GlobolBoolean from(boolean javaBoolean) {
    // We don't have to generate more demons by using GlobolBoolean
    // constructor any time some Java boolean pollutes our purity in
    // the GLOBOL world.
    if (javaBoolean) return TRUE;
    else return FALSE;
  }
  
  private boolean value;

  // Don't use this--use GlobolBoolean.TRUE or GlobolBoolean.FALSE
  private GlobolBoolean(boolean val) {
    value = val;
  }
  
  public boolean toBoolean() {
    return value;
  }
  
  public String inspect() {
    // The word is picked at random on each call, so inspected text of a boolean can't be compared.
    if (value) return randomly(TRUE_STRINGS);
    return randomly(FALSE_STRINGS);
  }

  public String pack() {
    // GlobolValue.unpack reads the word TRUE as true and any other as false
    if (value) return BOOL_KIND + " TRUE";
    return BOOL_KIND + " FALSE";
  }
}
