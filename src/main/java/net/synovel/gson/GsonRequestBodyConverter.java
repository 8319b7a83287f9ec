package net.synovel.gson;

import com.google.gson.stream.JsonWriter;

import e.e.c.b0;
import e.e.c.k_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import p.d;
import p.e_2;

import q.j_2;

public final class GsonRequestBodyConverter<T> implements j_2<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final k_2 gson;
    public final b0<T> adapter;

    public GsonRequestBodyConverter(k_2 gson, b0<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody a(T value) throws IOException {
        d buffer = new d();
        // The encoding is fixed to UTF-8 to match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(new e_2(buffer), UTF_8);
        JsonWriter jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        // Closing must come before reading the buffer, because the OutputStreamWriter holds
        // encoded characters until flushed. Skipping it can leave the body short.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.f());
    }
}
