package net.synovel.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import e.e.c.b0;
import e.e.c.k_2;
import e.e.c.r_2;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import q.j_2;

public final class GsonResponseBodyConverter<T> implements j_2<ResponseBody, T> {
    public final k_2 gson;
    public final b0<T> adapter;

    public GsonResponseBodyConverter(k_2 gson, b0<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(ResponseBody value) throws IOException {
        k_2 gson = this.gson;
        Reader reader = value.charStream();
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.setLenient(gson.j);
        try {
            T result = adapter.a(jsonReader);
            // Anything after one complete value is rejected rather than ignored. For example, a
            // body of {} {} fails here.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new r_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
