/**
 * Class GlobolNull models the Globol type "null" with several
 * synonyms.
 *
 */
public class GlobolNull extends GlobolValue {
    
    /**
     * inspect picks one of these names at random on each call, so the printed form of null varies
     * between runs.
     */
    public final static String[] STRINGS = { "BLANK", "CLEAR", "NOTHIN", "ZILCH" };
    public final static GlobolNull NULL = new GlobolNull();
    
    private GlobolNull() {
        // SINGLETON CLASS
    }
    
    @Override
    public boolean toBoolean() {
        return false;
    }
    
    @Override
    public String toString() {
        // Null prints as empty text and always tests false.
        return "";
    }
    
    @Override
    public String inspect() {
        return randomly(STRINGS);
    }
    
    @Override
    public String pack() {
        // Packs to the lone kind letter with no payload; unpack answers it with the shared NULL.
        return "" + NULL_KIND;
    }

}
