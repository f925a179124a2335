// Stand-in for the app's backend, which can't be had: command-line start of the stub server.
package stubserver;

/**
 * Usage: java stubserver.Main [port] [blobBaseUrl]
 * port defaults to 8080 (0 = any free port); blobBaseUrl defaults to the system property
 * stubserver.blobBaseUrl, else StubServer.DEFAULT_BLOB_BASE_URL.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String blobBase = args.length > 1 ? args[1]
                : System.getProperty(StubServer.BLOB_BASE_PROPERTY, StubServer.DEFAULT_BLOB_BASE_URL);
        StubServer server = StubServer.start(port, blobBase);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server listening on " + server.baseUrl() + " (blobs: " + blobBase + ")");
        System.out.flush();
        Thread.currentThread().join();
    }
}
