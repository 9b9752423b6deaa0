/*
 * A Gson factory that wraps the delegate adapter for whatever type it is asked about. On read, it
 * parses the input into a tree, deletes null-valued object members at every depth, then hands the
 * pruned tree to the delegate. Writing passes straight through. Because getDelegateAdapter skips
 * this factory, the wrapper never wraps itself.
 */
package app.support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class NullStrippingTypeAdapterFactory implements TypeAdapterFactory {

    public final void stripNulls(JsonElement element) {
        if(element == null) return;

        if(element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();

            // Remove any null JSON fields
            object.entrySet().removeIf(entry -> entry.getValue().isJsonNull());

            // Recursively check nested JSON elements for and remove null fields
            for(Map.Entry<String, JsonElement> entry : object.entrySet()) stripNulls(entry.getValue());
        }
        else if(element.isJsonArray()) {
            // Null elements inside arrays are kept; only objects nested in them get stripped. For
            // example, {"a":null,"b":[null,{"c":null}]} becomes {"b":[null,{}]}.
            for(JsonElement subElement: element.getAsJsonArray()) stripNulls(subElement);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegateAdapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // Reads the whole value at the reader's position into a tree, so the nulls can be
                // pruned before any binding happens.
                JsonElement element = JsonParser.parseReader(in);

                // Remove any null fields from the JSON
                stripNulls(element);

                return delegateAdapter.fromJsonTree(element);
            }
        };
    }

};
