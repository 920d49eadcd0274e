public class GlobolString extends GlobolValue {

    private String value;
    
    public GlobolString(String value) {
        this.value = value;
    }
    
    /* package */ int length() {
        return value.length();
    }
    
    @Override
    public String toString() {
        return value;
    }
    
    @Override
    public String inspect() {
        return '"' + value + '"';
    }

    @Override
    public String pack() {
        // The length lets a reader take exactly the text, which may hold spaces and newlines; for
        // example, "hi there" packs as "S 8 hi there".
        return STRING_KIND + " " + value.length() + " " + value;
    }

    @Override
    public boolean toBoolean() {
        // Only the empty string is false.
        return !value.isEmpty();
    }

}
