// Stand-in for the content API that the app's galleries read (hosts api.example, content.example
// and wallpapers.example), which can't be had here. MockWebServer does the HTTP and TLS work on
// 127.0.0.1:443; this dispatcher computes every answer from a catalog (stubs/catalog.json unless a
// test hands it another) and serves the catalog's images from stubs/images. See README.md.
package contentapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ContentServer extends Dispatcher {

    private static final String CONTENT_PATH = "/APIS/PictureContent_api/wapi.php";
    private static final String LIST_PATH = "/Android/WhatsappGif/whole_list.php";
    private static final String IMAGE_PREFIX = "/images/";

    /** The folder of the catalog and the images: -Dstub.dir, set by the build. */
    private static final Path STUBS = Paths.get(System.getProperty("stub.dir", "stubs"));
    private static final ContentServer DISPATCHER = new ContentServer();
    private static MockWebServer server;

    private volatile JsonObject catalog;
    private final Queue<MockResponse> nextPages = new ConcurrentLinkedQueue<>();

    private ContentServer() {
    }

    /**
     * Starts the server on 127.0.0.1:443 once for this JVM. Every call puts the default catalog
     * back and drops the answers queued by answerNextPage.
     */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        DISPATCHER.catalog = JsonParser.parseString(
                new String(Files.readAllBytes(STUBS.resolve("catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        DISPATCHER.nextPages.clear();
        if (server == null) {
            MockWebServer webServer = new MockWebServer();
            webServer.useHttps(sslContext().getSocketFactory(), false);
            webServer.setDispatcher(DISPATCHER);
            webServer.start(InetAddress.getByName("127.0.0.1"), 443);
            server = webServer;
        }
    }

    /** Takes the server down, as an unreachable host; start brings it back. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Serves this catalog (the form of stubs/catalog.json) instead of the default one. */
    public static void useCatalog(String json) {
        DISPATCHER.catalog = JsonParser.parseString(json).getAsJsonObject();
    }

    /** The next content page request gets this answer instead of a computed one. */
    public static void answerNextPage(MockResponse response) {
        DISPATCHER.nextPages.add(response);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if ("POST".equals(request.getMethod()) && path.endsWith(CONTENT_PATH)) {
            MockResponse queued = nextPages.poll();
            return queued != null ? queued : page(url, request.getBody().readUtf8());
        }
        if ("GET".equals(request.getMethod()) && path.endsWith(LIST_PATH)) {
            return wholeList(url.queryParameter("action"));
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(IMAGE_PREFIX)) {
            return image(path.substring(IMAGE_PREFIX.length()));
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * Page N (from 0) of the items of cat_id and app_id, item_per_page a page. total counts the
     * items up to the end of this page.
     */
    private MockResponse page(HttpUrl url, String body) {
        JsonObject params = JsonParser.parseString(body).getAsJsonObject();
        if (!params.has("action") || !"getcontent".equals(params.get("action").getAsString())) {
            return new MockResponse().setResponseCode(400);
        }
        String catId = text(params.get("cat_id"));
        String appId = text(params.get("app_id"));
        int perPage = params.get("item_per_page").getAsInt();
        String pageParam = url.queryParameter("page");
        int page = pageParam == null ? 0 : Integer.parseInt(pageParam);

        JsonArray matching = new JsonArray();
        for (JsonElement item : catalog.getAsJsonArray("items")) {
            JsonObject object = item.getAsJsonObject();
            if (text(object.get("cat_id")).equals(catId) && text(object.get("app_id")).equals(appId)) {
                matching.add(object);
            }
        }
        int from = Math.min(page * perPage, matching.size());
        int to = Math.min(from + perPage, matching.size());
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) {
            data.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("total", to);
        return json(answer);
    }

    /** Every image of one GIF category. */
    private MockResponse wholeList(String category) {
        JsonArray data = new JsonArray();
        for (JsonElement gif : catalog.getAsJsonArray("gifs")) {
            if (gif.getAsJsonObject().get("category").getAsString().equals(category)) {
                data.add(gif);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("total", data.size());
        answer.add("data", data);
        return json(answer);
    }

    private static MockResponse image(String name) {
        Path file = STUBS.resolve("images").resolve(name).normalize();
        if (!file.getParent().equals(STUBS.resolve("images").normalize()) || !Files.isRegularFile(file)) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse()
                    .setHeader("Content-Type", name.endsWith(".gif") ? "image/gif" : "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(file)));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** A JSON value as a string: ids come as numbers from some callers and as strings from others. */
    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static MockResponse json(JsonObject answer) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
