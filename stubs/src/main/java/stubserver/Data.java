package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stand-in server's data: one JSON file (stubserver/data.json beside the server, or the file that the
 * setting stubs.data names), read at the start and changed in memory by the writes the app makes.
 */
final class Data {

    static final String SETTING = "stubs.data";
    static final ObjectMapper MAPPER = new ObjectMapper();

    final ObjectNode root;

    private Data(ObjectNode root) {
        this.root = root;
    }

    static Data load() throws IOException {
        String file = System.getProperty(SETTING);
        if (file != null && !file.isEmpty()) {
            return new Data((ObjectNode) MAPPER.readTree(new File(file)));
        }
        try (InputStream in = Data.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("stubserver/data.json is not on the class path");
            }
            return new Data((ObjectNode) MAPPER.readTree(in));
        }
    }

    /** The top-level object under the key (made empty when the file has none). */
    ObjectNode object(String key) {
        JsonNode node = root.get(key);
        return node instanceof ObjectNode ? (ObjectNode) node : root.putObject(key);
    }

    /** The top-level list under the key (made empty when the file has none). */
    ArrayNode array(String key) {
        JsonNode node = root.get(key);
        return node instanceof ArrayNode ? (ArrayNode) node : root.putArray(key);
    }

    /** The first object of the list whose field has the given value, or null. */
    static ObjectNode find(JsonNode list, String field, String value) {
        for (JsonNode item : list) {
            if (value != null && value.equals(item.path(field).asText())) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    static ObjectNode newObject() {
        return MAPPER.createObjectNode();
    }

    static ArrayNode newArray() {
        return MAPPER.createArrayNode();
    }
}
