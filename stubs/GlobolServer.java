import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the GLOBOL variable server, which can't be had: a small server on loopback that
 * keeps every named variable for all clients while it runs. Start it with
 * {@code java stubs/GlobolServer.java [port]} (default 42367).
 *
 * It speaks the protocol of GlobolCache and GlobolValue. Each connection carries one request,
 * "1 id ", then any number of "SET name value " and "GET name ", then "DONE". The answer is
 * "1 id ", then "SET name value " for each GET, then "DONE"; a request that it can't read gets
 * "FAIL word" in place of the SETs. A name never set reads as the null value "N".
 */
public class GlobolServer {
  public static final int PROTOCOL_VERSION = 1;

  /** Packed values by name, as the clients packed them. */
  private static final Map<String, String> values = new HashMap<String, String>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 42367;
    try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
      System.out.println("GLOBOL variable server stand-in on port " + port);
      while (true) {
        try (Socket socket = server.accept()) {
          serve(new InputStreamReader(socket.getInputStream()),
                new PrintStream(socket.getOutputStream(), true));
        }
        catch (IOException e) {
          System.err.println(e);
        }
      }
    }
  }

  private static void serve(Reader in, PrintStream out) throws IOException {
    String id = "0";
    try {
      if (!word(in).equals("" + PROTOCOL_VERSION))
        throw new IllegalArgumentException("VERSION");
      id = word(in);
      Map<String, String> sets = new HashMap<String, String>();
      String answer = "";
      String type;
      while (!(type = word(in)).equals("DONE")) {
        String name = word(in);
        if (type.equals("SET"))
          sets.put(name, value(in));
        else if (type.equals("GET"))
          answer += "SET " + name + ' ' + values.getOrDefault(name, "N") + ' ';
        else
          throw new IllegalArgumentException("REQUEST");
      }
      values.putAll(sets);
      out.print(PROTOCOL_VERSION + " " + id + ' ' + answer + "DONE\n");
    }
    catch (IllegalArgumentException e) {
      // Also a number that doesn't parse, which is a NumberFormatException.
      String word = e instanceof NumberFormatException ? "NUMBER" : e.getMessage();
      out.print(PROTOCOL_VERSION + " " + id + " FAIL " + word + "\n");
    }
  }

  /** Reads one packed value and gives it back as it was written. */
  private static String value(Reader in) throws IOException {
    String kind = word(in);
    switch (kind) {
      case "N":
        return kind;
      case "B":
        return kind + ' ' + word(in);
      case "I":
        return kind + ' ' + Long.parseLong(word(in));
      case "F":
        return kind + ' ' + Double.parseDouble(word(in));
      case "S":
        return kind + ' ' + text(in);
      case "X":
        return kind + ' ' + word(in) + ' ' + text(in);
      default:
        throw new IllegalArgumentException("KIND");
    }
  }

  /** Reads a length and then that many characters, as "length text". */
  private static String text(Reader in) throws IOException {
    int length = Integer.parseInt(word(in));
    // word() has taken the one space that separates the length from the text.
    char[] text = new char[length];
    for (int read = 0; read < length; ) {
      int n = in.read(text, read, length - read);
      if (n < 0)
        throw new IOException("Request ended inside a value");
      read += n;
    }
    return length + " " + new String(text);
  }

  /** Reads the next word and the one whitespace character after it. */
  private static String word(Reader in) throws IOException {
    StringBuilder word = new StringBuilder();
    int c;
    while ((c = in.read()) >= 0 && (word.length() == 0 || !Character.isWhitespace(c))) {
      if (!Character.isWhitespace(c))
        word.append((char)c);
    }
    if (word.length() == 0)
      throw new IOException("Request ended early");
    return word.toString();
  }
}
