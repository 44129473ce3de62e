package bibleaudio;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replacement for the chapter audio server that ReadActivity names (bible-app.example/bibleaudio/),
 * which can't be had here: it serves the files of one folder under /bibleaudio/ on this machine.
 * The app's URLs stay as written; the JDK's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port) bring their requests here. Not part of the app's classes.
 * By itself: java stubs/server/bibleaudio/AudioServer.java FOLDER PORT
 */
public class AudioServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/bibleaudio/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/bibleaudio/".length()));
			if (file.isFile()) {
				byte[] bytes = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream body = exchange.getResponseBody()) {
					body.write(bytes);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " under http://127.0.0.1:" + args[1] + "/bibleaudio/");
	}
}
