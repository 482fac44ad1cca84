/*
 * Gson type adapter that unwraps one named member at the top of a JSON document and hands its
 * value to a delegate adapter. Reading consumes the whole root object and skips every other
 * member, while nested reads pass straight to the delegate. Writing calls the delegate directly
 * without adding the wrapper.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapter<T> extends TypeAdapter<T> {
    private final String root;
    private TypeAdapter<T> delegate;
    private boolean isList=false;

    public ItemTypeAdapter(String root, TypeAdapter<T> delegate, boolean isList) {
        this.root = root;
        this.delegate = delegate;
        this.isList = isList;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        T fileObject = null;
        JsonToken token = in.peek();

        if(token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }else
        if (!(in.getPath().equalsIgnoreCase("$")))
            return delegate.read(in);

        in.beginObject();

        while (in.hasNext()) {
            String name = in.nextName();
            // The key match ignores case. With {"success":true,"data":{...}} and root "data", the
            // delegate parses the inner object, and if the key repeats, the last value wins.
            if (root.equalsIgnoreCase(name)) {
                if(isList){
                    fileObject = delegate.read(in);
                }else{
                    fileObject = delegate.read(in);
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();

        // Null when no key matched.
        return fileObject;
    }
}
