/*
 * Turns objects into JSON text and JSON text back into objects or typed collections. It does this
 * through one ObjectMapper shared by every caller of getInstance. The mapper is set up once in the
 * private constructor, so every call uses the same settings. Any failure inside Jackson comes out
 * as an IllegalArgumentException that wraps the cause.
 */
package com.netease.evvilix.common.json;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

import java.util.Collection;

/**
 * JSON 与对象互转. Fields the models don't have are skipped; null JSON gives null, and JSON that
 * doesn't fit the type throws IllegalArgumentException.
 */
public class JsonSerializer {
    /**
     * Made when the class loads, and the constructor is private, so this is the only instance.
     */
    private static final JsonSerializer instance = new JsonSerializer();

    private final ObjectMapper mapper;

    private JsonSerializer() {
        mapper = new ObjectMapper();
        // Without this, any JSON field the target class lacks would fail the whole read.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String serialize(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T deserialize(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A collection (or map) of the given element classes: deserialize(json, List.class, Item.class).
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String json, Class<?> containerClass, Class<?>... elementClasses) {
        if (json == null) {
            return null;
        }
        try {
            JavaType type;
            // List.class with Item.class takes the collection path; Map.class with String.class
            // and Item.class goes to the parametric path.
            if (Collection.class.isAssignableFrom(containerClass) && elementClasses.length == 1) {
                type = mapper.getTypeFactory().constructCollectionType(
                        (Class<? extends Collection>) containerClass, elementClasses[0]);
            } else {
                type = mapper.getTypeFactory().constructParametricType(containerClass, elementClasses);
            }
            // The cast is unchecked, so T is whatever type the caller assigns the result to.
            return (T) mapper.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
