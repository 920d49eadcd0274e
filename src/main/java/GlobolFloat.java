import java.math.BigDecimal;

public class GlobolFloat extends GlobolValue {

    private double value;
    
    /* package */ double value() {
        return value;
    }
    
    public GlobolFloat(double value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return "" + value;
    }
    
    /**
     * Spells the number digit by digit around POINT; for example, -2.05 gives "NEGATIVE TWO POINT
     * ZERO FIVE". The digits are those that toString shows, which read back as the same double.
     */
    @Override
    public String inspect() {
        String[] parts = BigDecimal.valueOf(Math.abs(value)).toPlainString().split("\\.");
        String result = new GlobolInteger(Long.parseLong(parts[0])).inspect() + " POINT";
        // A whole number still needs one digit after POINT to read back as a float.
        String fraction = parts.length > 1 ? parts[1] : "0";
        for (char digit : fraction.toCharArray())
            result += " " + new GlobolInteger(digit - '0').inspect();
        if (value < 0)
            result = "NEGATIVE " + result;
        return result;
    }

    @Override
    public String pack() {
        // For example, 2.5 packs as "F 2.5".
        return FLOAT_KIND + " " + value;
    }

    @Override
    public boolean toBoolean() {
        // Only positive values are true, as for integers.
        return value > 0d;
    }

}
