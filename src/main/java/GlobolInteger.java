/**
 * Holds a whole-number value and renders it in three forms. toString gives decimal digits. inspect
 * spells the number out digit by digit. pack gives the kind letter plus the digits, e.g. 42 packs
 * to "I 42", which unpack reads back with nextLong.
 */
public class GlobolInteger extends GlobolValue {

    private long value;
    
    /* package */ long value() {
        return value;
    }
    
    public GlobolInteger(long value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return "" + value;
    }
    
    @Override
    public String inspect() {
        if (value == 0)
            return "ZERO";
        String result = "";
        int n;
        // Digits come off least significant first and are prepended, so they end up in reading
        // order. For -105: 5 gives "FIVE ", 0 gives "ZERO FIVE ", 1 gives "ONE ZERO FIVE ", then
        // "NEGATIVE " is added.
        for (long rest = Math.abs(value); rest > 0; rest /= 10) {
            n = (int)(rest % 10);
            switch (n) {
                case 0:
                    result = "ZERO " + result; break;
                case 1:
                    result = "ONE " + result; break;
                case 2:
                    result = "TWO " + result; break;
                case 3:
                    result = "THREE " + result; break;
                case 4:
                    result = "FOUR " + result; break;
                case 5:
                    result = "FIVE " + result; break;
                case 6:
                    result = "SIX " + result; break;
                case 7:
                    result = "SEVEN " + result; break;
                case 8:
                    result = "EIGHT " + result; break;
                case 9:
                    result = "NINE " + result; break;
            }
        }
        if (value < 0)
            result = "NEGATIVE " + result;
        // Drops the trailing space that every prepended word leaves.
        return result.substring(0, result.length() - 1);
    }

    @Override
    public String pack() {
        return INT_KIND + " " + value;
    }

    @Override
    public boolean toBoolean() {
        // Only positive values are true, so both zero and -3 test false.
        return value > 0l;
    }

}
