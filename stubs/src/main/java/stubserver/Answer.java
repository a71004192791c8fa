/*
 * A reply: status, content type, body and added header pairs; json and text always answer 200.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** An answer of the stand-in server: status, content type, body and extra headers. */
final class Answer {

    final int status;
    final String type;
    final byte[] body;
    final List<String[]> headers = new ArrayList<>();

    Answer(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Answer json(JsonNode node) throws IOException {
        return new Answer(200, "application/json; charset=utf-8", Data.MAPPER.writeValueAsBytes(node));
    }

    static Answer text(String text) {
        return new Answer(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Answer status(int status, String text) {
        return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Answer header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }
}
