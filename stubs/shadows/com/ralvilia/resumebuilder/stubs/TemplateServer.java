/*
 * Stand-in for the app's template download server, which cannot be had here. It serves the
 * eight HTML templates of the project (src/main/templates/resume1 .. resume8, each holding
 * index.html, resume5 also the icon in its images folder) as one zip at
 * http://127.0.0.1:<port>/templates.zip, the URL that the string resource template_url names and
 * DownloadAysn fetches. The zip is built from the folders on
 * every request, with each folder at the zip root (resume1/, resume1/index.html, ...), so
 * DownloadAysn unpacks it straight into filesDir/ExtractZip/resume1 .. resume8.
 *
 * It uses the JDK only and listens on the loopback address only. Run it on its own with
 *   java stubs/shadows/com/ralvilia/resumebuilder/stubs/TemplateServer.java [templatesDir] [port]
 * (defaults src/main/templates and 8765), or start it from a test with start(dir, port) and
 * stop the returned server with stop(0). Port 0 picks a free port: read it back from
 * getAddress().getPort().
 */
package com.ralvilia.resumebuilder.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TemplateServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String PATH = "/templates.zip";

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "src/main/templates");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        HttpServer server = start(dir, port);
        System.out.println("Serving " + dir.getAbsolutePath() + " at http://127.0.0.1:"
                + server.getAddress().getPort() + PATH);
    }

    /** Starts serving the folders of templatesDir; the caller stops the server. */
    public static HttpServer start(final File templatesDir, int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] zip = zip(templatesDir);
                exchange.sendResponseHeaders(200, zip.length);
                OutputStream out = exchange.getResponseBody();
                out.write(zip);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /** Zips every folder of templatesDir with its files and subfolders, each at the zip root. */
    private static byte[] zip(File templatesDir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        Path root = templatesDir.toPath();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.skip(1)::iterator) {
                String name = root.relativize(path).toString().replace(File.separatorChar, '/');
                boolean folder = Files.isDirectory(path);
                zip.putNextEntry(new ZipEntry(folder ? name + "/" : name));
                if (!folder) zip.write(Files.readAllBytes(path));
                zip.closeEntry();
            }
        }
        zip.close();
        return bytes.toByteArray();
    }
}
