package net.synovel.gson;

import e.e.c.b0;
import e.e.c.k_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import q.f0;
import q.j_2;

public final class GsonConverterFactory extends j_2.a {

    public final k_2 gson;



    public GsonConverterFactory(k_2 gson) {
        this.gson = gson;
    }



    @Override
    public j_2<ResponseBody, ?> a(Type type, Annotation[] annotations, f0 retrofit) {
        // The adapter is found once here for the full Type and stored in the converter, so it is
        // reused for every value rather than looked up per call.
        b0<?> adapter = gson.a(new e.e.c.f0.a(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public j_2<?, RequestBody> a(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          f0 retrofit) {
        // Same lookup as the response side, so both directions share one mapping for a given Type.
        b0<?> adapter = gson.a(new e.e.c.f0.a(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }


}
