// Stand-in for Fast Android Networking's Jackson parser (com.amitshekhar.android:jackson-android-
// networking, not served): turns a response body into an object or a list with a plain ObjectMapper
// (so FAIL_ON_UNKNOWN_PROPERTIES stays on).
package com.jacksonandroidnetworking;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * The library's extends Parser.Factory; this one only offers these two parse methods.
 */
public class JacksonParserFactory {
    private final ObjectMapper mapper = new ObjectMapper();

    public <T> T parseObject(String body, Class<T> type) throws IOException {
        return mapper.readValue(body, type);
    }

    /** The body must be a JSON array of the type. */
    public <T> List<T> parseList(String body, Class<T> type) throws IOException {
        return mapper.readValue(body, mapper.getTypeFactory().constructCollectionType(List.class, type));
    }
}
