/*
 * Stand-in for the third-party song site www.1happybirthday.com (not reachable or served by any
 * registry here), for runs and tests on this machine. POST or GET /play_song.php?name=NAME answers
 * a page whose <audio id="html5player"> points at /song/NAME.wav, a short Happy Birthday tune
 * synthesized in code with the name in its title.
 */
package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SongServer {
    private static final int RATE = 8000;
    private static final double BEAT = 0.3;
    // Opening of the tune: "Happy birthday to you, happy birthday to you".
    // G4 G4 A4 G4 C5 B4, G4 G4 A4 G4 D5 C5 with their lengths in beats.
    private static final double[] NOTES = {392.00, 392.00, 440.00, 392.00, 523.25, 493.88,
            392.00, 392.00, 440.00, 392.00, 587.33, 523.25};
    private static final double[] BEATS = {0.75, 0.25, 1, 1, 1, 2, 0.75, 0.25, 1, 1, 1, 2};

    private final HttpServer server;

    private SongServer(HttpServer server) {
        this.server = server;
    }

    public static SongServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final SongServer songServer = new SongServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                songServer.handle(exchange);
            }
        });
        http.start();
        return songServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream body = exchange.getRequestBody();
        byte[] skip = new byte[1024];
        while (body.read(skip) != -1) {
            // the request body is ignored
        }
        String path = exchange.getRequestURI().getRawPath();
        if (path.equals("/play_song.php")) {
            String name = queryName(exchange.getRequestURI().getRawQuery());
            if (name == null || name.isEmpty()) {
                send(exchange, 400, "text/plain", "missing name".getBytes("UTF-8"));
                return;
            }
            String src = "http://127.0.0.1:" + getPort() + "/song/"
                    + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + ".wav";
            String title = escape("Happy Birthday " + name);
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head>\n<body><h1>" + title + "</h1>\n<audio id=\"html5player\" src=\""
                    + src + "\" controls></audio>\n</body></html>\n";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
        } else if (path.startsWith("/song/") && path.endsWith(".wav")) {
            String name = URLDecoder.decode(path.substring(6, path.length() - 4), "UTF-8");
            send(exchange, 200, "audio/wav", wav("Happy Birthday " + name));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private static String queryName(String query) throws UnsupportedEncodingException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("name=")) {
                return URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** RIFF WAVE, PCM 16-bit mono 8000 Hz, with a LIST/INFO chunk whose INAM is the title. */
    static byte[] wav(String title) throws UnsupportedEncodingException {
        int samples = 0;
        for (double beats : BEATS) {
            samples += (int) Math.round(beats * BEAT * RATE);
        }
        byte[] text = (title + "\0").getBytes("UTF-8");
        int textPadded = text.length + (text.length % 2);
        int listSize = 4 + 8 + textPadded;
        ByteBuffer b = ByteBuffer.allocate(12 + 24 + 8 + listSize + 8 + samples * 2)
                .order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes("US-ASCII")).putInt(b.capacity() - 8).put("WAVE".getBytes("US-ASCII"));
        b.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("LIST".getBytes("US-ASCII")).putInt(listSize).put("INFO".getBytes("US-ASCII"));
        b.put("INAM".getBytes("US-ASCII")).putInt(text.length).put(text);
        if (text.length % 2 == 1) {
            b.put((byte) 0);
        }
        b.put("data".getBytes("US-ASCII")).putInt(samples * 2);
        int fade = RATE / 100;
        for (int n = 0; n < NOTES.length; n++) {
            int length = (int) Math.round(BEATS[n] * BEAT * RATE);
            for (int i = 0; i < length; i++) {
                double gain = Math.min(1.0, Math.min(i, length - 1 - i) / (double) fade);
                double value = Math.sin(2 * Math.PI * NOTES[n] * i / RATE) * gain * 0.5;
                b.putShort((short) Math.round(value * Short.MAX_VALUE));
            }
        }
        return b.array();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SongServer songServer = start(port);
        System.out.println("http://127.0.0.1:" + songServer.getPort());
        // The server's own thread keeps the process running.
    }
}
