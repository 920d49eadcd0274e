/**
 * Token literal values and constants.
 */
public interface GlobolParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int indent = 9;
  /** RegularExpression Id. */
  int dedent = 10;
  /** RegularExpression Id. */
  int ARBITRARILY_RESERVED = 19;
  /** RegularExpression Id. */
  int LITERAL_NULL = 20;
  /** RegularExpression Id. */
  int LITERAL_TRUE = 21;
  /** RegularExpression Id. */
  int LITERAL_FALSE = 22;
  /** RegularExpression Id. */
  int MAYBE = 23;
  /** RegularExpression Id. */
  int LITERAL_STRING = 24;
  /** RegularExpression Id. */
  int ZERO = 25;
  /** RegularExpression Id. */
  int ONE = 26;
  /** RegularExpression Id. */
  int TWO = 27;
  /** RegularExpression Id. */
  int THREE = 28;
  /** RegularExpression Id. */
  int FOUR = 29;
  /** RegularExpression Id. */
  int FIVE = 30;
  /** RegularExpression Id. */
  int SIX = 31;
  /** RegularExpression Id. */
  int SEVEN = 32;
  /** RegularExpression Id. */
  int EIGHT = 33;
  /** RegularExpression Id. */
  int NINE = 34;
  /** RegularExpression Id. */
  int TEN = 35;
  /** RegularExpression Id. */
  int ELEVEN = 36;
  /** RegularExpression Id. */
  int TWELVE = 37;
  /** RegularExpression Id. */
  int THIRTEEN = 38;
  /** RegularExpression Id. */
  int FOURTEEN = 39;
  /** RegularExpression Id. */
  int FIFTEEN = 40;
  /** RegularExpression Id. */
  int SIXTEEN = 41;
  /** RegularExpression Id. */
  int SEVENTEEN = 42;
  /** RegularExpression Id. */
  int EIGHTEEN = 43;
  /** RegularExpression Id. */
  int NINETEEN = 44;
  /** RegularExpression Id. */
  int TWENTY = 45;
  /** RegularExpression Id. */
  int THIRTY = 46;
  /** RegularExpression Id. */
  int FORTY = 47;
  /** RegularExpression Id. */
  int FIFTY = 48;
  /** RegularExpression Id. */
  int SIXTY = 49;
  /** RegularExpression Id. */
  int SEVENTY = 50;
  /** RegularExpression Id. */
  int EIGHTY = 51;
  /** RegularExpression Id. */
  int NINETY = 52;
  /** RegularExpression Id. */
  int POINT = 53;
  /** RegularExpression Id. */
  int HUNDRED = 54;
  /** RegularExpression Id. */
  int THOUSAND = 55;
  /** RegularExpression Id. */
  int MILLION = 56;
  /** RegularExpression Id. */
  int BILLION = 57;
  /** RegularExpression Id. */
  int TRILLION = 58;
  /** RegularExpression Id. */
  int NEGATIVE = 59;
  /** RegularExpression Id. */
  int ARG_SEPARATOR = 60;
  /** RegularExpression Id. */
  int IF = 61;
  /** RegularExpression Id. */
  int ELSE = 62;
  /** RegularExpression Id. */
  int WHILE = 63;
  /** RegularExpression Id. */
  int FNDEF = 64;
  /** RegularExpression Id. */
  int RETURN = 65;
  /** RegularExpression Id. */
  int PRINTLN = 66;
  /** RegularExpression Id. */
  int PRINT = 67;
  /** RegularExpression Id. */
  int PRINTLNERR = 68;
  /** RegularExpression Id. */
  int PRINTERR = 69;
  /** RegularExpression Id. */
  int ADD = 70;
  /** RegularExpression Id. */
  int SUBTRACT = 71;
  /** RegularExpression Id. */
  int MULTIPLY = 72;
  /** RegularExpression Id. */
  int DIVIDE = 73;
  /** RegularExpression Id. */
  int MODULUS = 74;
  /** RegularExpression Id. */
  int AND = 75;
  /** RegularExpression Id. */
  int OR = 76;
  /** RegularExpression Id. */
  int NOT = 77;
  /** RegularExpression Id. */
  int ASSIGN_OP = 78;
  /** RegularExpression Id. */
  int GREATER_OP = 79;
  /** RegularExpression Id. */
  int KIND_OP = 80;
  /** RegularExpression Id. */
  int EQUALS_OP = 81;
  /** RegularExpression Id. */
  int TRY = 82;
  /** RegularExpression Id. */
  int REDO = 83;
  /** RegularExpression Id. */
  int LASTERROR = 84;
  /** RegularExpression Id. */
  int REFERENCE = 85;
  /** RegularExpression Id. */
  int VARIABLE = 86;
  /** RegularExpression Id. */
  int NEWLINE = 87;

  /** Lexical state. */
  int IN_COMMENT = 0;
  /** Lexical state. */
  int IN_COMMENT_INDENT = 1;
  /** Lexical state. */
  int DEFAULT = 2;
  /** Lexical state. */
  int EMIT_INDENT = 3;
  /** Lexical state. */
  int EMIT_DEDENT = 4;
  /** Lexical state. */
  int EMIT_NOTHING = 5;
  /** Lexical state. */
  int IN_LINE = 6;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<token of kind 1>",
    "<token of kind 2>",
    "\" \"",
    "\"\\t\"",
    "\"\"",
    "\" \"",
    "\"\\t\"",
    "\"\"",
    "\"\"",
    "\"\"",
    "\"\"",
    "<token of kind 12>",
    "\" \"",
    "\"\\t\"",
    "\"THE\"",
    "\"OF\"",
    "\"DO\"",
    "\"FIND\"",
    "<ARBITRARILY_RESERVED>",
    "<LITERAL_NULL>",
    "<LITERAL_TRUE>",
    "<LITERAL_FALSE>",
    "\"MAYBE\"",
    "<LITERAL_STRING>",
    "\"ZERO\"",
    "\"ONE\"",
    "\"TWO\"",
    "\"THREE\"",
    "\"FOUR\"",
    "\"FIVE\"",
    "\"SIX\"",
    "\"SEVEN\"",
    "\"EIGHT\"",
    "\"NINE\"",
    "\"TEN\"",
    "\"ELEVEN\"",
    "\"TWELVE\"",
    "\"THIRTEEN\"",
    "\"FOURTEEN\"",
    "\"FIFTEEN\"",
    "\"SIXTEEN\"",
    "\"SEVENTEEN\"",
    "\"EIGHTEEN\"",
    "\"NINETEEN\"",
    "\"TWENTY\"",
    "\"THIRTY\"",
    "\"FORTY\"",
    "\"FIFTY\"",
    "\"SIXTY\"",
    "\"SEVENTY\"",
    "\"EIGHTY\"",
    "\"NINETY\"",
    "\"POINT\"",
    "\"HUNDRED\"",
    "\"THOUSAND\"",
    "\"MILLION\"",
    "\"BILLION\"",
    "\"TRILLION\"",
    "\"NEGATIVE\"",
    "<ARG_SEPARATOR>",
    "\"IF\"",
    "\"OTHERWISE\"",
    "<WHILE>",
    "\"HOW TO\"",
    "<RETURN>",
    "\"BARK\"",
    "\"SQUEAK\"",
    "\"OINK\"",
    "\"SQUEAL\"",
    "\"SUM\"",
    "\"DIFFERENCE\"",
    "\"PRODUCT\"",
    "\"QUOTIENT\"",
    "\"REMAINDER\"",
    "<AND>",
    "\"EITHER\"",
    "\"NOT\"",
    "\"IS NOW\"",
    "\"IS BIGGER THAN\"",
    "\"IS LIKE\"",
    "\"IS\"",
    "<TRY>",
    "\"TRY AGAIN\"",
    "\"ERROR\"",
    "<REFERENCE>",
    "<VARIABLE>",
    "<NEWLINE>",
  };

}
