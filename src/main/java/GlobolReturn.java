/**
 * Thrown to carry a function's return value up to its caller.
 *
 */
public class GlobolReturn extends Exception {
    
    /**
     * Being a checked exception, it unwinds through every enclosing block, loop and try until a
     * caller catches it.
     */
    private GlobolValue returnValue;
    
    public GlobolReturn(GlobolValue value) {
        returnValue = value;
    }
    
    public GlobolValue value() {
        return returnValue;
    }
}
