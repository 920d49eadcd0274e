import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Class GlobolValue subclasses GlobolExpression because each of its
 * subclasses are simply leaf values of the same grammatical elements.
 */
public abstract class GlobolValue extends GlobolExpression {
    
    /**
     * Each kind character is the first token of a packed value and selects how unpack reads the
     * rest.
     */
    public static final char NULL_KIND = 'N';
    public static final char BOOL_KIND = 'B';
    public static final char STRING_KIND = 'S';
    public static final char INT_KIND = 'I';
    public static final char FLOAT_KIND = 'F';
    public static final char FUNCTION_KIND = 'X';

    public abstract boolean toBoolean();
    public abstract String pack();
    
    @Override
    public GlobolValue evaluate(GlobolValue[] ignoredValues) {
        return this;
    }
    
    @Override
    public String[] precacheVars() {
        return new String[0];
    }

    protected static String randomly(String[] strings) {
        // Picks a uniform index in the range 0 to length minus 1.
        return strings[(int)(Math.random() * strings.length)];
    }
    
    private static final Pattern MUCH_ANYTHING = Pattern.compile(".+", Pattern.DOTALL);
    
    /**
     * The first call consumes the single separator after the length. The second reads at most n
     * characters, which may include spaces and newlines. Given "S 5 hello", it skips the space and
     * returns "hello". A horizon of 0 would have no bound, so no text is read for n = 0.
     */
    private static String nextNBytes(Scanner scanner, int n) throws IOException, GlobolError {
        scanner.findWithinHorizon(MUCH_ANYTHING, 1);
        return n == 0 ? "" : scanner.findWithinHorizon(MUCH_ANYTHING, n);
    }
    
    public static GlobolValue unpack(Scanner scanner) throws IOException, GlobolError {
        // Only the first character of the kind token is examined.
        switch (scanner.next().charAt(0)) {
            case NULL_KIND:
                return GlobolNull.NULL;
            case BOOL_KIND:
                // Any token other than exactly "TRUE" unpacks as false.
                return GlobolBoolean.from(scanner.next().equals("TRUE"));
            case INT_KIND:
                return new GlobolInteger(scanner.nextLong());
            case FLOAT_KIND:
                return new GlobolFloat(scanner.nextDouble());
            case STRING_KIND:
                int stringBytes = scanner.nextInt();
                return new GlobolString(nextNBytes(scanner, stringBytes));
            case FUNCTION_KIND:
                char[] argNames = scanner.next().toCharArray();
                int codeBytes = scanner.nextInt();
                return new GlobolFunction(argNames, nextNBytes(scanner, codeBytes));
            default:
                // An unknown kind character is rejected as malformed input.
                throw new IOException("Invalid variable");
        }
    }
}
