/*
 * Supplies Retrofit with request and response body converters. Strings and the primitive or boxed
 * scalar types get dedicated singleton converters, and every other type falls back to a Gson
 * adapter. create() builds a Gson that writes whole-number Doubles as integers, while create(Gson)
 * takes a caller's instance. The one Gson held by the factory is shared by every fallback
 * converter it hands out.
 */
package me.telnozo.execute.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterFactoryPro extends Converter.Factory
{
    /**
     * Default factory. The registered Double serializer writes 3.0 as 3 and leaves 3.5 as 3.5.
     */
    public static ConverterFactoryPro create()
    {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>()
                {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context)
                    {
                        // longValue() is widened back to double for the comparison. 3.0 gives 3L,
                        // and 3.0 == 3.0, so it takes the long branch. NaN gives 0L and NaN !=
                        // 0.0, so it stays a double. 1e19 clamps to Long.MAX_VALUE, which does not
                        // equal it, so it also stays a double. -0.0 equals 0.0, so it is written
                        // as 0.
                        if (src == src.longValue())
                        {
                            return new JsonPrimitive(src.longValue());
                        }
                        else
                        {
                            return new JsonPrimitive(src);
                        }
                    }
                })
                .create();
        return create(gson);
    }

    /**
     * The instance is kept as given, and a null is rejected by the constructor.
     */
    public static ConverterFactoryPro create(Gson gson)
    {
        return new ConverterFactoryPro(gson);
    }

    /**
     * Shared by every Gson-based request and response converter this factory creates.
     */
    private final Gson gson;

    private ConverterFactoryPro(Gson gson)
    {
        // Rejecting null here fails at setup instead of at the first request that needs a Gson
        // adapter.
        if (gson == null)
        {
            throw new NullPointerException("ConverterFactoryPro:gson == null");
        }
        this.gson = gson;
    }

    /**
     * The checks compare the Type by identity, so only those exact Class objects match. A subclass
     * or a parameterized type such as List<String> goes to Gson. This method never returns null,
     * so Retrofit, which uses the first factory that yields a converter, never consults a factory
     * added after this one.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit)
    {
        // Declared raw because the two branches yield converters with different type arguments.
        Converter converter;
        if (type == String.class
                || type == boolean.class
                || type == Boolean.class
                || type == byte.class
                || type == Byte.class
                || type == char.class
                || type == Character.class
                || type == double.class
                || type == Double.class
                || type == float.class
                || type == Float.class
                || type == int.class
                || type == Integer.class
                || type == long.class
                || type == Long.class
                || type == short.class
                || type == Short.class)
        {
            // String and all eight primitive/boxed pairs share one singleton converter.
            converter = RequestBodyConverterPro.BaseRequestBodyConverter.INSTANCE;
        }
        else
        {
            // The adapter is looked up each time Retrofit asks for a converter. The resulting
            // converter keeps that adapter.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            converter = new RequestBodyConverterPro.GsonRequestBodyConverter<>(gson, adapter);
        }
        return converter;
    }

    /**
     * Each scalar gets its own singleton, with the primitive and boxed forms mapped together, and
     * everything else is handled by Gson. Like the request side, it never returns null.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        Converter converter;
        // For example, a method declared to return int or Integer gets
        // IntegerResponseBodyConverter. One returning List<Integer> is a ParameterizedType,
        // matches none of these checks and reaches the Gson branch.
        if (type == String.class)
        {
            converter = ResponseBodyConverterPro.StringResponseBodyConverter.INSTANCE;
        }
        else if (type == Boolean.class || type == boolean.class)
        {
            converter = ResponseBodyConverterPro.BooleanResponseBodyConverter.INSTANCE;
        }
        else if (type == Byte.class || type == byte.class)
        {
            converter = ResponseBodyConverterPro.ByteResponseBodyConverter.INSTANCE;
        }
        else if (type == Character.class || type == char.class)
        {
            converter = ResponseBodyConverterPro.CharacterResponseBodyConverter.INSTANCE;
        }
        else if (type == Double.class || type == double.class)
        {
            converter = ResponseBodyConverterPro.DoubleResponseBodyConverter.INSTANCE;
        }
        else if (type == Float.class || type == float.class)
        {
            converter = ResponseBodyConverterPro.FloatResponseBodyConverter.INSTANCE;
        }
        else if (type == Integer.class || type == int.class)
        {
            converter = ResponseBodyConverterPro.IntegerResponseBodyConverter.INSTANCE;
        }
        else if (type == Long.class || type == long.class)
        {
            converter = ResponseBodyConverterPro.LongResponseBodyConverter.INSTANCE;
        }
        else if (type == Short.class || type == short.class)
        {
            converter = ResponseBodyConverterPro.ShortResponseBodyConverter.INSTANCE;
        }
        else
        {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            converter = new ResponseBodyConverterPro.GsonResponseBodyConverter<>(gson, adapter);
        }
        return converter;
    }
}
