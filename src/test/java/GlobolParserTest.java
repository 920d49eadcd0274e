/*
 * Parses GLOBOL source with GlobolParser and checks the text that the parsed statements give back
 * through inspect(). The tests cover number words, indentation-based blocks, and reading inspected
 * text back into the same statements.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the grammar follows, read back through the nodes' inspect(). */
public class GlobolParserTest {

  private static List<GlobolStatement> parse(String program) throws ParseException {
    GlobolParser parser = new GlobolParser(new StringReader(program));
    List<GlobolStatement> statements = new ArrayList<GlobolStatement>();
    GlobolStatement statement;
    // StatementOrEof returns null at end of input, which ends the loop.
    while ((statement = parser.StatementOrEof()) != null)
      statements.add(statement);
    return statements;
  }

  private static String inspect(String program) throws ParseException {
    String text = "";
    for (GlobolStatement statement : parse(program))
      text += statement.inspect() + "\n";
    return text;
  }

  @Test
  void numbersReadDigitByDigitOrAsEnglishSaysThem() throws ParseException {
    // inspect spells each number digit by digit, so ONE HUNDRED FIVE (105) and ONE MILLION TWO
    // HUNDRED THOUSAND THREE (1200003) come back as their digits. NEGATIVE ZERO POINT ZERO FIVE
    // stays -0.05.
    assertEquals("BARK ONE ZERO FIVE, ONE ZERO FIVE, TWO ONE, ONE ZERO, ONE ONE FIVE, "
        + "TWO ZERO TWO SIX, SIX ZERO ZERO ZERO ZERO ZERO ZERO, "
        + "ONE TWO ZERO ZERO ZERO ZERO THREE, NEGATIVE ONE, ZERO, "
        + "TWO POINT FIVE, NEGATIVE ZERO POINT ZERO FIVE, TWO ONE POINT ZERO\n",
        inspect("BARK ONE ZERO FIVE, ONE HUNDRED FIVE, TWENTY ONE, TEN, HUNDRED FIFTEEN, "
            + "TWO THOUSAND TWENTY SIX, SIX MILLION, "
            + "ONE MILLION TWO HUNDRED THOUSAND THREE, NEGATIVE ONE, ZERO, "
            + "TWO POINT FIVE, NEGATIVE ZERO POINT ZERO FIVE, TWENTY ONE POINT ZERO\n"));
  }

  @Test
  void blocksRunWhileLinesAreDeeperThanTheirOpeningLine() throws ParseException {
    // The expected text re-indents nested blocks by one space per level, whatever spacing the
    // source used.
    String program = """
        HOW TO WALK A
            IF A
        BTW a comment or a blank line closes no block

                WHILE A
                  BARK A
              BARK TWO
          BARK THREE
        BARK FOUR
        IF ONE
          BARK FIVE""";
    // The inner IF's block holds the line at six spaces; the line at two closes it but not
    // WALK's, and the last block ends with the input.
    assertEquals("HOW TO WALK A\n IF A\n  WHILE A\n   BARK A\n  BARK TWO\n BARK THREE\n\n"
                 + "BARK FOUR\nIF ONE\n BARK FIVE\n\n", inspect(program));
  }

  @Test
  void whatInspectPrintsParsesBackIntoTheSameTree() throws ParseException {
    String program = """
        COUNT IS NOW NEGATIVE TWO
        HOW TO TEST A, B
         HOW TO INNER C
          ANSWER IS NOW C IS LIKE "text"
         WHILE A IS BIGGER THAN B
          WHEN THIS FAILS, TRY AGAIN
           TOTAL IS NOW QUOTIENT A, TWO POINT FIVE
         WHEN THIS FAILS, OINK ERROR
          IF INNER A
           SQUEAK SUM A, B, COUNT
          OTHERWISE
           ANSWER IS NOW EITHER MAYBE, NOT A IS B
        BARK TEST ONE, TWO
        """;
    List<GlobolStatement> statements = parse(program);
    String block = new GlobolStatementBlock(statements.toArray(new GlobolStatement[0])).inspect();
    // A function body comes back from the server as its inspected text, read by IndentedBlock.
    assertEquals(block, new GlobolParser(new StringReader(block)).IndentedBlock().inspect());
    // Inspected text is itself valid source: parsing it and inspecting again gives the same text.
    assertEquals(inspect(program), inspect(inspect(program)));
  }
}
