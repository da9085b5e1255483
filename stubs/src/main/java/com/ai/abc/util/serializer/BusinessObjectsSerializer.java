// Stand-in for the maker's com.ai.abc.util.serializer.BusinessObjectsSerializer (not served by any registry): reads business objects from JSON with Jackson.
package com.ai.abc.util.serializer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BusinessObjectsSerializer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static Object deserialize(String json, Class<?> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
