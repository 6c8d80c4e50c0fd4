// Stands in for the Branch search server (a remote server that cannot be had): a small in-process HTTP
// server on this machine that answers the SDK's auto-suggest, search, app store, config, click and analytics calls
// from its own catalogue, computing each answer from the request. Point BranchConfiguration.setUrl at getUrl().
package io.branch.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BranchSearchServer implements HttpHandler {
    private static final int MAX_SUGGESTIONS = 5;
    private final JSONArray mCatalogue;
    private final JSONObject mConfig;
    private final List<JSONObject> mReceived = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer mServer;
    private JSONObject mBundle = new JSONObject();

    public BranchSearchServer(JSONArray catalogue, JSONObject config) {
        mCatalogue = catalogue;
        mConfig = config;
    }

    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/v1/", this);
        mServer.start();
        return getUrl();
    }

    public void setBundle(JSONObject bundle) {
        mBundle = bundle;
    }

    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public List<JSONObject> getReceived(String path) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (mReceived) {
            for (JSONObject request : mReceived) {
                if (path.equals(request.optString("path"))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject answer;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath().substring("/v1/".length());
            String key = exchange.getRequestHeaders().getFirst("X-Branch-Key");
            mReceived.add(new JSONObject(params).put("path", path).put("key", key));
            if (key == null || key.isEmpty()) {
                code = 401;
                answer = new JSONObject().put("error", "missing branch key");
            } else if ("autosuggest".equals(path)) {
                answer = autoSuggest(params.get("q"));
            } else if ("search".equals(path)) {
                answer = search(params.get("q"));
            } else if ("appstore".equals(path)) {
                answer = appStore();
            } else if ("config".equals(path)) {
                answer = mConfig;
            } else if ("bundle".equals(path)) {
                answer = mBundle;
            } else if ("click".equals(path) || "analytics".equals(path)) {
                answer = new JSONObject().put("received", path);
            } else {
                code = 404;
                answer = new JSONObject().put("error", "no such call " + path);
            }
        } catch (JSONException e) {
            code = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private JSONObject autoSuggest(String query) throws JSONException {
        List<String> prefix = new ArrayList<>();
        List<String> inner = new ArrayList<>();
        for (int i = 0; i < mCatalogue.length(); i++) {
            JSONObject app = mCatalogue.getJSONObject(i);
            List<String> names = new ArrayList<>();
            names.add(app.getString("app_name"));
            JSONArray links = app.optJSONArray("links");
            for (int j = 0; links != null && j < links.length(); j++) {
                names.add(links.getJSONObject(j).getString("name"));
            }
            for (String name : names) {
                String lower = name.toLowerCase(Locale.ROOT);
                if (lower.startsWith(query.toLowerCase(Locale.ROOT))) {
                    prefix.add(lower);
                } else if (matches(name, query)) {
                    inner.add(lower);
                }
            }
        }
        prefix.addAll(inner);
        JSONArray results = new JSONArray();
        for (String suggestion : prefix) {
            if (results.length() < MAX_SUGGESTIONS && !results.toString().contains("\"" + suggestion + "\"")) {
                results.put(new JSONObject().put("query", suggestion));
            }
        }
        return new JSONObject().put("request_id", UUID.randomUUID().toString()).put("results", results);
    }

    private JSONObject search(String query) throws JSONException {
        String requestId = UUID.randomUUID().toString();
        JSONArray results = new JSONArray();
        for (int i = 0; i < mCatalogue.length(); i++) {
            JSONObject app = mCatalogue.getJSONObject(i);
            boolean appMatches = matches(app.getString("app_name"), query);
            JSONArray links = new JSONArray();
            JSONArray all = app.optJSONArray("links");
            for (int j = 0; all != null && j < all.length(); j++) {
                JSONObject link = all.getJSONObject(j);
                if (appMatches || matches(link.getString("name"), query) || matches(link.optString("description"), query)) {
                    links.put(new JSONObject(link.toString())
                            .put("click_tracking_link", getUrl() + "/v1/click?entity_id=" + link.getString("entity_id") + "&request_id=" + requestId)
                            .put("ranking_hint", app.optString("ranking_hint", "organic")));
                }
            }
            if (links.length() > 0) {
                results.put(new JSONObject(app.toString()).put("links", links));
            }
        }
        return new JSONObject().put("request_id", requestId).put("results", results);
    }

    private JSONObject appStore() throws JSONException {
        JSONArray listings = new JSONArray();
        for (int i = 0; i < mCatalogue.length(); i++) {
            JSONObject app = mCatalogue.getJSONObject(i);
            listings.put(new JSONObject().put("app_name", app.getString("app_name")).put("app_store_id", app.getString("app_store_id"))
                    .put("image_url", app.optString("image_url")));
        }
        return new JSONObject().put("results", listings);
    }
}
