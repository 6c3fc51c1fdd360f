/*
 * Stand-in for the app's backend (the API on port 8030 and the upload server on port 8026), which
 * can't be had here. Written from the app's own calls: it serves the users, cases and withdrawn
 * cases of backend-data.json beside it and keeps what the app sends in memory. It listens on the
 * host of the system property acvc.server.host (127.0.0.1 when unset).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BackendServer {

    private static BackendServer running;

    private JsonArray users;
    private final Map<String, JsonObject> cases = new LinkedHashMap<>();
    private JsonArray withdrawn;
    private final List<JsonObject> attendance = new ArrayList<>();
    private final Map<String, JsonObject> closedCases = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on " + host() + ":8030 and :8026");
    }

    /** Starts the stand-in once per process and gives it back with the data file's state. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            for (int port : new int[]{8030, 8026}) {
                HttpServer server = HttpServer.create(new InetSocketAddress(host(), port), 0);
                server.createContext("/", running::handle);
                server.start();
            }
        }
        running.reset();
        return running;
    }

    private static String host() {
        return System.getProperty("acvc.server.host", "127.0.0.1");
    }

    /** Loads the users, cases and withdrawn cases of the data file and forgets all else. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "backend", "backend-data.json"))) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            users = data.getAsJsonArray("users");
            withdrawn = data.getAsJsonArray("withdrawn");
            cases.clear();
            for (JsonElement element : data.getAsJsonArray("cases")) {
                JsonObject caseObj = element.getAsJsonObject();
                caseObj.addProperty("CaseStatus", "Pending");
                cases.put(caseObj.get("CaseID").getAsString(), caseObj);
            }
        }
        attendance.clear();
        closedCases.clear();
        files.clear();
    }

    public synchronized List<JsonObject> attendance() {
        return new ArrayList<>(attendance);
    }

    public synchronized Map<String, JsonObject> closedCases() {
        return new LinkedHashMap<>(closedCases);
    }

    /** The uploaded files by endpoint and name, such as "stacktrace/x.log". */
    public synchronized Map<String, byte[]> files() {
        return new LinkedHashMap<>(files);
    }

    public synchronized String caseStatus(String caseId) {
        return cases.get(caseId).get("CaseStatus").getAsString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        if (path.equalsIgnoreCase("/api/Login/GetUserName")) {
            answer = login(form(new String(body, StandardCharsets.UTF_8)));
        } else if (path.equalsIgnoreCase("/api/application/UpdateAttendance")) {
            answer = attendance(json(body));
        } else if (path.equalsIgnoreCase("/api/application/GetAllocatedV1")) {
            answer = allocated(query(exchange));
        } else if (path.equalsIgnoreCase("/api/application/GetDeletedCases")) {
            answer = deleted(query(exchange));
        } else if (path.equalsIgnoreCase("/api/Application/UpdateCaseStatus")) {
            answer = updateCaseStatus(json(body));
        } else if (path.equalsIgnoreCase("/api/Application/ClosedAllocationDetail")) {
            answer = closedAllocation(json(body));
        } else if (path.toLowerCase().startsWith("/api/upload/postfile/")) {
            answer = upload(path.substring("/api/upload/postfile/".length()), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject user(String key, String value) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get(key).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private String login(Map<String, String> form) {
        JsonObject user = user("UserName", form.get("UserName"));
        JsonObject answer = new JsonObject();
        if (user != null && user.get("Password").getAsString().equals(form.get("Password"))) {
            answer.addProperty("statuscode", "101");
            answer.add("result", user);
        } else {
            answer.addProperty("statuscode", "102");
        }
        return answer.toString();
    }

    private String attendance(JsonObject request) {
        JsonObject answer = new JsonObject();
        if (user("UserId", request.get("UserId").getAsString()) != null) {
            attendance.add(request);
            answer.addProperty("statuscode", "101");
        } else {
            answer.addProperty("statuscode", "102");
        }
        return answer.toString();
    }

    private String allocated(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject caseObj : cases.values()) {
            if (caseObj.get("UserID").getAsString().equals(query.get("UserId")) && caseObj.get("CaseStatus").getAsString().equals("Pending")) {
                list.add(caseObj);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", list.size() > 0 ? "101" : "102");
        answer.add("AllocatedList", list);
        return answer.toString();
    }

    private String deleted(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement element : withdrawn) {
            if (element.getAsJsonObject().get("UserID").getAsString().equals(query.get("UserId"))) {
                list.add(element);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", list.size() > 0 ? "101" : "102");
        answer.add("DeletedList", list);
        return answer.toString();
    }

    private String updateCaseStatus(JsonObject request) {
        for (JsonElement element : request.getAsJsonArray("CaseData")) {
            JsonObject caseData = element.getAsJsonObject();
            String caseId = caseData.get("caseId").getAsString();
            String status = caseData.get("caseStatus").getAsString();
            if (cases.containsKey(caseId)) {
                cases.get(caseId).addProperty("CaseStatus", status);
            }
            if (status.equals("DELETED") || status.equals("REJECTED")) {
                for (int i = withdrawn.size() - 1; i >= 0; i--) {
                    if (withdrawn.get(i).getAsJsonObject().get("CaseID").getAsString().equals(caseId)) {
                        withdrawn.remove(i);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", "101");
        return answer.toString();
    }

    private String closedAllocation(JsonObject request) {
        JsonObject caseObj = cases.get(request.get("CaseId").getAsString());
        JsonObject answer = new JsonObject();
        if (caseObj == null) {
            answer.addProperty("statuscode", "103");
            answer.addProperty("Message", "Case " + request.get("CaseId").getAsString() + " is not known");
        } else if (!caseObj.get("UserID").getAsString().equals(request.get("UserId").getAsString())) {
            answer.addProperty("statuscode", "102");
            answer.addProperty("Message", "Case " + request.get("CaseId").getAsString() + " is not allotted to this user");
        } else {
            caseObj.addProperty("CaseStatus", "CLOSED");
            closedCases.put(request.get("CaseId").getAsString(), request);
            answer.addProperty("statuscode", "101");
            answer.addProperty("Message", "Case " + request.get("CaseId").getAsString() + " saved with " + request.getAsJsonArray("SurveyData").size() + " answers");
        }
        return answer.toString();
    }

    /** Keeps the multipart part named "file" under its file name. */
    private String upload(String endpoint, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameStart = headers.indexOf("filename=\"") + 10;
            String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            files.put(endpoint + "/" + name, content.getBytes(StandardCharsets.ISO_8859_1));
            return "SUCCESS";
        }
        return "FAILED";
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseReader(new InputStreamReader(new ByteArrayInputStream(body), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
