/*
 * Connects the cache using a config resource, then parses statements from standard input one at a
 * time. Each statement has its variables precached and runs against one shared 26-slot array, so
 * letter variables persist between statements. Syntax errors, top-level returns and runtime errors
 * are reported. A terminal session resumes reading after an error, while piped input stops with
 * exit status 1. The cache is flushed after every attempt, whether or not it succeeded.
 */
import java.io.InputStream;
import java.util.Scanner;

/**
 * includes main method
 * creates Parser object
 */
public class Main {

    public static void main(String[] args) {
        connect();
        
        InputStream input = System.in;
        int exitStatus = 0;
        // A console exists only when attached to a terminal, so piped or redirected input counts
        // as non-interactive.
        boolean interactive = System.console() != null;
        GlobolParser parser = new GlobolParser(input);
        GlobolValue[] freshVariables = new GlobolValue[GlobolReference.MAX_REFS];
        while (true) {
            try {
                try {
                    GlobolStatement statement;
                    // A null result marks end of input, which ends the loop with exit status 0.
                    while ((statement = parser.StatementOrEof()) != null) {
                        GlobolCache.precache(statement.precacheVars());
                        statement.execute(freshVariables);
                    }
                }
                catch (ParseException e) {
                    GlobolError.syntax(e);
                    continue;
                }
                catch (TokenMgrError e) {
                    GlobolError.syntax(e);
                    continue;
                }
                catch (GlobolReturn e) {
                    // Reached when a RETURN runs outside any function.
                    GlobolError.cantReturn();
                    continue;
                }
            }
            catch (GlobolError e) {
                System.err.println(e.getMessage());
                // an interactive session keeps reading after an error
                if (interactive)
                    continue;
                exitStatus = 1;
            }
            finally {
                // The finally block runs on every path, including each continue, so the cache is
                // flushed after every error as well as at the end.
                try {
                    GlobolCache.flush();
                } catch (GlobolError e) {
                    // a failed flush is ignored
                }
            }
            break;
        }
        System.exit(exitStatus);
    }
    
    /**
     * Reads host and port from GLOBOL.CFG and connects the cache to them;
     * exits the program on failure.
     */
    private static void connect() {
        String host = null;
        int port = 0;
        try {
            // The resource must hold a host word followed by an integer port. A missing resource
            // or bad token lands in the catch and exits with status 1.
            InputStream config = Main.class.getClassLoader().getResourceAsStream("GLOBOL.CFG");
            Scanner sc = new Scanner(config);
            host = sc.next();
            port = sc.nextInt();
        } catch (Exception e) {
            System.err.println("COULDN'T LOAD GLOBOL.CFG");
            e.printStackTrace();
            System.exit(1);
        }
        if (!GlobolCache.setConnection(host, port)) {
            System.err.println("THE INTERNET IS BEING MEAN.\n" +
                    "WHERE IS MY MOMMY?");
            System.exit(1);
        }
    }
}
