/*
 * Keeps program variables in a static local table backed by a remote server that it talks to in a
 * line-based text protocol over a new socket per exchange. set stores a value locally and marks
 * its name pending; flush sends every pending name with its packed value; precache sends GET
 * requests for names not already held. Each request starts with writeHeader's version and random
 * seed, and readPacket checks that the reply echoes both before loading any SET entries into the
 * table. precache may first flush and then empty everything, so callers can't rely on a value
 * staying cached.
 */
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Local cache of variables: set values get recorded in a "pending" list.
 * This list occasionally gets "flushed" to the server and you can ask
 * for values, which'll cache locally.
 * The cache also occasionally gets "cleared", to prevent memory
 * bloat.
 **/
public abstract class GlobolCache {
  /**
   * Sent first in every request and required back as the first token of every reply.
   */
  public static final int PROTOCOL_VERSION = 1;
  // Milliseconds scale for the chance of a flush-and-clear.
  public static final int FLUSH_FREQUENCY = 10000;
  /**
   * Local copy of variable values, filled by set and by SET entries in server replies.
   */
  private static Hashtable<String, GlobolValue>
    cache = new Hashtable<String, GlobolValue>();
  /**
   * Names set locally but not yet sent; only the keys matter, and they select which cache entries
   * flush sends.
   */
  private static Hashtable<String, Boolean>
    pending = new Hashtable<String, Boolean>();
  private static String host = "127.0.0.1";
  private static int port = 42367;
  /**
   * Starting at zero makes the time since the last flush huge, so the first precache always
   * flushes and clears.
   */
  private static long timeOfLastFlush = 0L;
  
  /**
   * Stores the new endpoint before testing it, so later calls use it even if this test returns
   * false. The test sends an empty request and accepts only a well-formed reply.
   */
  public static boolean setConnection(String newHost, int newPort) {
    host = newHost;
    port = newPort;
    
    Socket socket = null;
    try {
      socket = new Socket(host, port);
      PrintStream out = new PrintStream(socket.getOutputStream(), true);
      Scanner in = new Scanner(socket.getInputStream());
      
      // The seed must be kept so readPacket can match the reply to this request.
      int packetSeed = writeHeader(out);
      out.print("DONE\n");  // Empty request, just to test the connection
      
      readPacket(in, packetSeed);
    }
    catch (GlobolError g) {
      return false;
    }
    catch (IOException | NoSuchElementException e) {
      return false;
    }
    finally {
      // The socket is closed on success and failure alike.
      tryCloseSocket(socket);
    }
    
    return true;
  }
  
  /**
   * Writes the version and a random packet id in 0 to 32767, each followed by a space.
   */
  private static int writeHeader(PrintStream out) { // Returns packet ID
    int seed = (int)(Math.random() * 32768);
    out.print(PROTOCOL_VERSION + " " + seed + ' ');
    return seed;
  }
  
  /**
   * A reply has the form: version, packet id, any number of SET name value entries, then DONE or
   * FAIL followed by one word. Values are parsed by GlobolValue.unpack straight from the scanner.
   */
  private static void readPacket(Scanner in, int seed)
      throws IOException, GlobolError {
    int version = in.nextInt();
    if (PROTOCOL_VERSION != version)
      throw new IOException("Invalid protocol version");
    int packetId = in.nextInt();
    if (seed != packetId)
      throw new IOException("Got wrong packet");
      
    String type;
    // SET entries land in the cache before the terminator is checked, so a reply ending in FAIL
    // still leaves them cached.
    while ((type = in.next()).equals("SET")) {
      String var = in.next();
      GlobolValue val = GlobolValue.unpack(in);
      cache.put(var, val);
    }
        
    // FAIL carries one more token that becomes part of the error message.
    if (type.equals("FAIL")) {
      String bad = in.next();
      throw new IOException(bad + " FAIL");
    }
    else if (type.equals("DONE")) {
      // Do nothing
    }
    else {
      throw new IOException("Don't understand packet type");
    }
  }
  
  private static void tryCloseSocket(Socket socket) {
    if (socket == null) return;
    try { socket.close(); }
    catch (IOException e) { }
  }

  public static void clear() {
    cache.clear();
    pending.clear();
  }

  public static void flush() throws GlobolError {
    if (!pending.isEmpty()) {
      Socket socket = null;
      try {
        socket = new Socket(host, port);
        PrintStream out = new PrintStream(socket.getOutputStream(), true);
        Scanner in = new Scanner(socket.getInputStream());
                
        int packetSeed = writeHeader(out);
        // Each pending name is sent with its current cached value, so only its latest value
        // reaches the server.
        Enumeration<String> pendingVars = pending.keys();
        while (pendingVars.hasMoreElements()) {
          String var = pendingVars.nextElement();
          // pending is not emptied here; only clear resets it, so without a clear the same names
          // are sent again on the next flush.
          GlobolValue val = cache.get(var);  // Local reference
          out.print("SET " + var + ' ' + val.pack() + ' ');
        }
        out.print("DONE\n");  // ENDBLOCK
        
        readPacket(in, packetSeed);
      }
      catch (IOException | NoSuchElementException e) {
        // Socket and parse failures become a GlobolError, which network always throws.
        GlobolError.network(e);
      }
      finally {
        tryCloseSocket(socket);
      }
    }
    
    // Updated even when nothing was pending, which resets the odds in chanceFlushClear.
    timeOfLastFlush = System.currentTimeMillis();
  }
  
  private static void chanceFlushClear() throws GlobolError {
    // The test delta squared > random × FLUSH_FREQUENCY squared fires with chance (delta / 10000)
    // squared: 2500 ms gives 0.0625, 5000 ms gives 0.25, and 10000 ms or more always fires.
    long delta = System.currentTimeMillis() - timeOfLastFlush;
    
    // The longer since the last flush, the likelier a flush-and-clear
    if (  delta * delta
        > Math.random() * FLUSH_FREQUENCY * FLUSH_FREQUENCY ) {
      flush();
      clear();
    }
  }
  
  /**
   * Precaches variables, and 'chances' to clear the cache.
   **/
  public static void precache(String[] vars) throws GlobolError {
    chanceFlushClear();
    
    boolean hasUncached = false;  // If all are cached, get outta here
    for (int i = 0; i < vars.length; ++i) {
      // The caller's array is changed in place: names already cached become null, so only the rest
      // are requested.
      if (cache.containsKey(vars[i])) vars[i] = null;  // Not uncached
      else hasUncached = true;
    }
    // An empty array also returns here without opening a connection.
    if (!hasUncached) return;
    
    Socket socket = null;
    try {
      socket = new Socket(host, port);
      PrintStream out = new PrintStream(socket.getOutputStream(), true);
      Scanner in = new Scanner(socket.getInputStream());
            
      int packetSeed = writeHeader(out);
      for (int i = 0; i < vars.length; ++i) {
        if (vars[i] != null)
          out.print("GET " + vars[i] + ' ');
      }
      out.print("DONE\n");  // ENDBLOCK
        
      readPacket(in, packetSeed);
    }
    catch (IOException | NoSuchElementException e) {
      GlobolError.network(e);
    }
    finally {
      tryCloseSocket(socket);
    }
  }
  
  public static GlobolValue get(String var) throws GlobolError {
    if (cache.containsKey(var)) return cache.get(var);
    
    // Warn, then fetch the variable on demand.
    System.err.println("WARNING: Used variable " + var
                       + ", but was not yet cached.");
    
    // On a miss, a single-name precache fetches the value.
    precache(new String[] {var});
    // Gives null when the server's reply had no SET for this name.
    return cache.get(var);
  }
  
  public static void set(String var, GlobolValue val) throws GlobolError {
    cache.put(var, val);
    // Marks the name for sending at the next flush.
    pending.put(var, true);
  }
}
