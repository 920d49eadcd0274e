/*
 * Runs GLOBOL programs end to end by starting Main as a child process, writing each program to its
 * standard input and comparing exit code, standard output and standard error together as one Run
 * record. Before any test, a variable server is launched from stubs/GlobolServer.java on a free
 * port, and a temporary folder whose GLOBOL.CFG names that port is put ahead of target/classes on
 * Main's classpath. The server and that folder are shared by all tests, so variables and functions
 * set in one run can be read by later runs. Some tests point Main at other ports to see how it
 * fails without a working server.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs GLOBOL programs the way a user does: Main as a process with the program on its standard
 * input, against the stand-in variable server, which a folder with its own GLOBOL.CFG ahead of
 * the classes points it at.
 */
public class GlobolJobsTest {
  /**
   * The launcher of the JVM running the tests, so every child process uses the same Java.
   */
  private static final String JAVA = System.getProperty("java.home") + "/bin/java";
  private static Process server;
  private static Path config;

  /** What a run printed and how it ended. */
  record Run(int exit, String out, String err) { }

  @BeforeAll
  static void startServer() throws Exception {
    int port = freePort();
    // The path is relative to the working directory, and stderr is merged into stdout so that a
    // single stream carries the server's ready line.
    server = new ProcessBuilder(JAVA, "stubs/GlobolServer.java", "" + port)
        .redirectErrorStream(true).start();
    // The server prints its first line once it listens.
    new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    // Built only once the server listens, so no run can start against a closed port.
    config = configFor(port);
  }

  @AfterAll
  static void stopServer() {
    server.destroy();
  }

  private static int freePort() throws IOException {
    // Binding port 0 lets the operating system pick an unused port, and closing the socket at the
    // end of the try releases it for the caller.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  private static Path configFor(int port) throws IOException {
    Path folder = Files.createTempDirectory("globol");
    // For example, port 5000 gives the single line "localhost 5000".
    Files.writeString(folder.resolve("GLOBOL.CFG"), "localhost " + port + "\n");
    return folder;
  }

  /**
   * With no command given, it runs Main with the config folder first on the classpath. A given
   * command replaces that, and the program text still goes to the process's standard input.
   */
  private static Run run(Path configFolder, String program, String... command) throws Exception {
    Process process = new ProcessBuilder(command.length > 0 ? command
        : new String[] { JAVA, "-cp", configFolder + File.pathSeparator + "target/classes", "Main" })
        .start();
    // Stderr is drained on another thread while this thread reads stdout, so a child that fills
    // one pipe cannot block while only the other is being read.
    CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> read(process, true));
    // Closing standard input gives Main end of file after the last line, without which it would
    // keep waiting for more program.
    try (OutputStream in = process.getOutputStream()) {
      in.write(program.getBytes(StandardCharsets.UTF_8));
    }
    String out = read(process, false);
    // waitFor gives the exit code, and err.get() waits until the stderr reader has finished.
    return new Run(process.waitFor(), out, err.get());
  }

  private static Run run(String program) throws Exception {
    return run(config, program);
  }

  private static String read(Process process, boolean err) {
    try {
      // Bytes are decoded as UTF-8, and an IOException is rethrown unchecked because supplyAsync's
      // lambda cannot throw checked exceptions.
      return new String((err ? process.getErrorStream() : process.getInputStream()).readAllBytes(),
                        StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Test
  void aPipedRunExitsZeroOrAtItsFirstErrorWithOne() throws Exception {
    assertEquals(new Run(0, "1\n", ""), run("BARK ONE\n"));
    // The second line divides by zero, so only the first line's "1" is printed and the third line
    // never runs; stderr holds the message followed by the failing statement.
    Run failed = run("BARK ONE\nBARK QUOTIENT ONE, ZERO\nBARK TWO\n");
    assertEquals(1, failed.exit());
    assertEquals("1\n", failed.out());
    assertEquals("YOU FAIL AT MATH.\nQUOTIENT ONE, ZERO\n", failed.err());
  }

  @Test
  void withoutAServerTheInterpreterSaysSoAndExits() throws Exception {
    // Nothing listens on a port just freed, so the connection is refused.
    Run run = run(configFor(freePort()), "BARK ONE\n");
    assertEquals(new Run(1, "", "THE INTERNET IS BEING MEAN.\nWHERE IS MY MOMMY?\n"), run);
    try (ServerSocket hangsUp = new ServerSocket(0)) {
      CompletableFuture.runAsync(() -> answerThenHangUp(hangsUp, 0));
      // A server that accepts and closes at once must give exactly the same Run as no server at
      // all.
      assertEquals(run, run(configFor(hangsUp.getLocalPort()), "BARK ONE\n"));
    }
    try (ServerSocket hangsUpLater = new ServerSocket(0)) {
      // One connection gets an empty reply and later ones are closed, so the failure comes part
      // way through the run and only the start of stderr is checked.
      CompletableFuture.runAsync(() -> answerThenHangUp(hangsUpLater, 1));
      Run later = run(configFor(hangsUpLater.getLocalPort()), "BARK SOMETHING\n");
      assertEquals(1, later.exit());
      assertTrue(later.err().startsWith("THE INTERNET IS BEING MEAN.\n"), later.err());
    }
  }

  /** Answers the first requests with an empty reply, then hangs up on every later connection. */
  private static void answerThenHangUp(ServerSocket socket, int answered) {
    try {
      for (int i = 0; ; ++i) {
        try (Socket client = socket.accept()) {
          if (i < answered) {
            Scanner request = new Scanner(client.getInputStream());
            // The first word, the protocol version, is skipped; the second is the request id,
            // which is echoed so that "1 7 GET X DONE" is answered with "1 7 DONE".
            request.next();
            client.getOutputStream().write(("1 " + request.next() + " DONE\n").getBytes());
          }
        }
      }
    } catch (IOException e) {
      // The test closed the socket.
    }
  }

  @Test
  void aTerminalSessionPrintsAnErrorOnceAndReadsOnFromTheNextLine() throws Exception {
    // The command is one string because script runs it through a shell; script gives Main a
    // pseudo-terminal, -e passes on its exit code, and the typescript goes to /dev/null.
    String main = JAVA + " -cp " + config + File.pathSeparator + "target/classes Main";
    Run run = run(config, "NAMED bad\nBARK TWO\nBARK \"x\" IS\nBARK THREE\n",
                  "script", "-qec", main, "/dev/null");
    // Unlike a piped run, a terminal session goes on after an error and still exits 0.
    assertEquals(0, run.exit());
    // Terminal output can carry carriage returns and echoed input, so lines are stripped and only
    // the error lines and single-digit lines are counted.
    List<String> lines = run.out().lines().map(String::strip).toList();
    assertEquals(2, lines.stream().filter("THAT MAKES NO SENSE."::equals).count());
    assertEquals(List.of("2", "3"), lines.stream().filter(line -> line.matches("\\d")).toList());
  }

  @Test
  void printingGoesToStdoutAndStderrJoiningArguments() throws Exception {
    Run run = run("BARK \"a\", ONE, \"b\"\nSQUEAK \"c\", TWO\nSQUEAK \"d\"\nBARK \"\"\n"
                  + "OINK \"e\", THREE\nSQUEAL \"f\"\nSQUEAL \"g\"\n");
    // BARK joins its arguments and ends the line while SQUEAK does not, so "c", 2 and "d" end up
    // on one line closed by BARK "". OINK and SQUEAL do the same on stderr.
    assertEquals(new Run(0, "a1b\nc2d\n", "e3\nfg"), run);
  }

  @Test
  void arithmeticOnIntegersFloatsAndStringsAndItsErrors() throws Exception {
    Run run = run("""
        BARK SUM ONE, TWO, THREE
        BARK SUM ONE, TWO POINT FIVE
        BARK SUM "n", ONE, TWO POINT FIVE
        BARK DIFFERENCE ONE, NEGATIVE ONE POINT FIVE
        BARK PRODUCT TWO, THREE AND FOUR
        BARK PRODUCT TWO, ZERO POINT FIVE
        BARK QUOTIENT NEGATIVE SEVEN, TWO
        BARK QUOTIENT ONE, FOUR POINT ZERO
        BARK REMAINDER NEGATIVE SEVEN, THREE
        WHEN THIS FAILS, BARK ERROR
         REMAINDER ONE POINT FIVE, ZERO
        WHEN THIS FAILS, BARK ERROR
         DIFFERENCE "a", ONE
        WHEN THIS FAILS, BARK ERROR
         QUOTIENT ONE
        """);
    // SUM with a string first concatenates, giving "n" then 1 then 2.5. QUOTIENT -7, 2 truncates
    // to -3 and REMAINDER -7, 3 is -1. Mixing in a float gives a float, as 2 × 0.5 = 1.0. WHEN
    // THIS FAILS, BARK ERROR prints the error and its statement.
    assertEquals(new Run(0, "6\n3.5\nn12.5\n2.5\n24\n1.0\n-3\n0.25\n-1\n"
        + "YOU FAIL AT MATH.\nREMAINDER ONE POINT FIVE, ZERO\n"
        + "I CAN'T DO THAT TO THAT:\nDIFFERENCE \"a\", ONE\n"
        + "WRONG NUMBER OF THINGS.\nQUOTIENT ONE\n", ""), run);
  }

  /**
   * ALL needs every operand true and EITHER any one. IS is false between ONE and ONE POINT ZERO,
   * IS BIGGER THAN compares strings by length (3 against 2), and IS LIKE holds only for values of
   * the same kind.
   */
  @Test
  void logicAndComparison() throws Exception {
    // Booleans print as one of their words, picked at random.
    Run run = run("""
        IF ALL ONE, "x", NOT NO
         SQUEAK "all "
        IF NOT ALL ONE, ZERO
         SQUEAK "not-all "
        IF EITHER BLANK, ZERO, TWO
         SQUEAK "either "
        IF NOT EITHER NO, NOTHIN
         SQUEAK "neither "
        IF ONE IS ONE
         SQUEAK "is "
        IF NOT ONE IS ONE POINT ZERO
         SQUEAK "is-not "
        IF "abc" IS BIGGER THAN "xy"
         SQUEAK "longer "
        IF TWO POINT FIVE IS BIGGER THAN TWO
         SQUEAK "bigger "
        IF ONE IS LIKE TWO
         SQUEAK "like "
        IF NOT ONE IS LIKE ONE POINT ZERO
         SQUEAK "unlike "
        IF MAYBE IS LIKE YES
         BARK "maybe"
        """);
    assertEquals(new Run(0, "all not-all either neither is is-not longer bigger like unlike maybe\n",
                         ""), run);
  }

  @Test
  void literalsNoiseWordsAndComments() throws Exception {
    // THE, OF and DO add nothing, so 21 + 105 prints 126. BLANK, CLEAR, NOTHIN and ZILCH all print
    // as empty, leaving "[]". YES and YUP are true, NO and NOPE false.
    Run run = run("""
        BTW a comment alone on its line
        BARK THE SUM OF TWENTY ONE AND ONE ZERO FIVE   BTW read both ways
        DO BARK TWO THOUSAND TWENTY SIX, " ", SIX MILLION, " ", NEGATIVE TWO POINT FIVE
        BARK "quoted, with IS and BARK"
        BARK "[", BLANK, CLEAR, NOTHIN, ZILCH, "]"
        IF ALL YES, YUP, NOT EITHER NO, NOPE
         BARK "booleans"
        """);
    assertEquals(new Run(0, "126\n2026 6000000 -2.5\nquoted, with IS and BARK\n[]\nbooleans\n", ""),
                 run);
  }

  @Test
  void namedVariablesAreSetAndReadBack() throws Exception {
    Run run = run("COUNTER IS NOW FIVE\nTOTAL IS NOW SUM COUNTER, COUNTER\n"
                  + "COUNTER IS NOW ONE\nBARK COUNTER, \" \", TOTAL\n");
    // TOTAL keeps the 10 computed when it was set, even after COUNTER changes to 1.
    assertEquals(new Run(0, "1 10\n", ""), run);
  }

  @Test
  void ifOtherwiseAndWhile() throws Exception {
    Run run = run("""
        LEFT IS NOW THREE
        WHILE LEFT IS BIGGER THAN ZERO
         IF REMAINDER LEFT, TWO
          SQUEAK "odd "
         OTHERWISE
          SQUEAK "even "
         IF LEFT IS ONE
          BARK "last"
         LEFT IS NOW DIFFERENCE LEFT, ONE
        """);
    // LEFT runs 3, 2, 1; REMAINDER LEFT, TWO is 1 (true) for odd and 0 (false) for even, and
    // "last" is added when LEFT is 1.
    assertEquals(new Run(0, "odd even odd last\n", ""), run);
  }

  @Test
  void functionsTakeArgumentsAndAnswer() throws Exception {
    Run run = run("""
        HOW TO FACTORIAL N
         IF N IS BIGGER THAN ONE
          ANSWER IS NOW PRODUCT N, FACTORIAL DIFFERENCE N, ONE
         ANSWER IS NOW ONE
        HOW TO SHOUT A, B
         BARK A, "-", B
        BARK FACTORIAL FIVE
        SHOUT "a", "b"
        NOTAFUNCTION IS NOW ONE
        WHEN THIS FAILS, BARK ERROR
         SHOUT ONE
        WHEN THIS FAILS, BARK ERROR
         NOTAFUNCTION ONE
        WHEN THIS FAILS, BARK ERROR
         FACTORIAL Q
        """);
    // Setting ANSWER ends the call, so FACTORIAL FIVE skips "ANSWER IS NOW ONE" while N > 1 and
    // gives 120. The errors are a wrong argument count, a variable called as a verb and the unset
    // name Q.
    assertEquals(new Run(0, "120\na-b\nWRONG NUMBER OF THINGS.\nSHOUT ONE\n"
        + "STOP VERBING NOUNS.\n``NOTAFUNCTION'' ISN'T A VERB.\n``Q'' ISN'T A THING.\n", ""), run);
  }

  @Test
  void failureHandlingRescuesRetriesAndReportsTheError() throws Exception {
    Run run = run("""
        TRIES IS NOW ZERO
        WHEN THIS FAILS, TRY AGAIN
         TRIES IS NOW SUM TRIES, ONE
         IF TRIES IS BIGGER THAN TWO
          BARK "tries: ", TRIES
         OTHERWISE
          QUOTIENT ONE, ZERO
        WHEN THIS FAILS, OUTCOME IS NOW "rescued"
         BARK "before"
         QUOTIENT ONE, ZERO
         BARK "never"
        BARK OUTCOME
        BARK ERROR
        ANSWER IS NOW ONE
        BARK "never"
        """);
    // TRY AGAIN reruns the block until tries reaches 3. The rescue skips "never", and ERROR still
    // holds the division error. Setting ANSWER outside a function stops the run with exit 1.
    assertEquals(new Run(1, "tries: 3\nbefore\nrescued\nYOU FAIL AT MATH.\nQUOTIENT ONE, ZERO\n",
                         "I DIDN'T ASK A QUESTION.\n"), run);
  }

  @Test
  void aSyntaxErrorMakesNoSense() throws Exception {
    Run run = run("BARK ONE\nBARK SUM\n");
    assertEquals(1, run.exit());
    assertEquals("1\n", run.out());
    // The bare SUM does not parse, yet the first line has already run, and only the end of stderr
    // is checked.
    assertTrue(run.err().endsWith("\nTHAT MAKES NO SENSE.\n"), run.err());
  }

  @Test
  void namedVariablesOfEveryKindOutliveTheRunThatSetThem() throws Exception {
    assertEquals(new Run(0, "", ""), run("""
        KEEPINT IS NOW NEGATIVE FORTY TWO
        KEEPFLOAT IS NOW TWO POINT FIVE
        KEEPSTRING IS NOW "two words"
        KEEPEMPTY IS NOW ""
        KEEPYES IS NOW YES
        KEEPNO IS NOW NO
        KEEPBLANK IS NOW BLANK
        """));
    // A new process reads back what the first run stored on the server; IS LIKE confirms that the
    // integer, float and string kinds survive storage.
    Run run = run("""
        BARK KEEPINT, " ", KEEPFLOAT, " [", KEEPSTRING, "][", KEEPEMPTY, "]"
        IF ALL KEEPYES IS YES, KEEPNO IS NO, KEEPBLANK IS ZILCH, KEEPINT IS LIKE ONE, KEEPFLOAT IS LIKE ONE POINT ZERO, KEEPEMPTY IS LIKE "x"
         BARK "kinds kept"
        """);
    assertEquals(new Run(0, "-42 2.5 [two words][]\nkinds kept\n", ""), run);
  }

  @Test
  void aFunctionDefinedInOneRunGivesTheSameResultInTheNext() throws Exception {
    String call = "BARK MIXED THREE, FOUR\n";
    Run defined = run("""
        HOW TO MIXED A, B
         HOW TO TWICE C
          ANSWER IS NOW PRODUCT C, TWO
         MIXLOG IS NOW ""
         MIXCOUNT IS NOW A
         WHILE MIXCOUNT IS BIGGER THAN ZERO
          IF ONE IS REMAINDER MIXCOUNT, TWO
           MIXLOG IS NOW SUM MIXLOG, "odd "
          OTHERWISE
           MIXLOG IS NOW SUM MIXLOG, "even "
          MIXCOUNT IS NOW DIFFERENCE MIXCOUNT, ONE
         WHEN THIS FAILS, MIXLOG IS NOW SUM MIXLOG, "rescued "
          QUOTIENT B, ZERO
         MIXTRIES IS NOW ZERO
         WHEN THIS FAILS, TRY AGAIN
          MIXTRIES IS NOW SUM MIXTRIES, ONE
          QUOTIENT ONE, DIFFERENCE MIXTRIES, ONE
         ANSWER IS NOW SUM MIXLOG, NEGATIVE TWO POINT FIVE, " ", MIXTRIES, " ", TWICE B
        """ + call);
    // A = 3 logs odd, even, odd; dividing B = 4 by zero adds "rescued"; MIXTRIES fails at 1 and
    // succeeds at 2; TWICE 4 is 8.
    assertEquals(new Run(0, "odd even odd rescued -2.5 2 8\n", ""), defined);
    // The second run sends only the call, so MIXED and its nested TWICE must come back from the
    // server.
    assertEquals(defined, run(call));
  }
}
