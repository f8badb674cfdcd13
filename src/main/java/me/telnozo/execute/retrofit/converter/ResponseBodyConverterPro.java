/*
 * Holds Retrofit converters that turn a response body into a String, a boxed primitive or, through
 * Gson, any other type. The text converters read the whole body with string(). The Boolean and
 * numeric ones trim it first, so " 42\n" gives 42, while the String and Character ones keep
 * whitespace as it is. Each text converter is an enum with one constant, which makes it a
 * stateless singleton.
 */
package me.telnozo.execute.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 应答体的转换：String与基本类型按文本解析，其它按JSON
 */
final class ResponseBodyConverterPro
{
    /**
     * Never instantiated; the class only groups the converters.
     */
    private ResponseBodyConverterPro()
    {
    }

    enum StringResponseBodyConverter implements Converter<ResponseBody, String>
    {
        INSTANCE;

        @Override
        public String convert(ResponseBody value) throws IOException
        {
            // string() reads the entire body into memory, decodes it with the Content-Type charset
            // or UTF-8, and closes the body.
            return value.string();
        }
    }

    enum BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean>
    {
        INSTANCE;

        @Override
        public Boolean convert(ResponseBody value) throws IOException
        {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "yes", gives false rather than an error.
            return Boolean.valueOf(value.string().trim());
        }
    }

    enum ByteResponseBodyConverter implements Converter<ResponseBody, Byte>
    {
        INSTANCE;

        @Override
        public Byte convert(ResponseBody value) throws IOException
        {
            // Byte.valueOf throws NumberFormatException outside -128..127, so "200" fails and
            // reaches the subscriber as an error.
            return Byte.valueOf(value.string().trim());
        }
    }

    enum CharacterResponseBodyConverter implements Converter<ResponseBody, Character>
    {
        INSTANCE;

        @Override
        public Character convert(ResponseBody value) throws IOException
        {
            String body = value.string();
            // The body is not trimmed here, so "a\n" has length 2 and fails.
            if (body.length() != 1)
            {
                throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
            }
            return body.charAt(0);
        }
    }

    enum DoubleResponseBodyConverter implements Converter<ResponseBody, Double>
    {
        INSTANCE;

        @Override
        public Double convert(ResponseBody value) throws IOException
        {
            // Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity".
            return Double.valueOf(value.string().trim());
        }
    }

    enum FloatResponseBodyConverter implements Converter<ResponseBody, Float>
    {
        INSTANCE;

        @Override
        public Float convert(ResponseBody value) throws IOException
        {
            return Float.valueOf(value.string().trim());
        }
    }

    enum IntegerResponseBodyConverter implements Converter<ResponseBody, Integer>
    {
        INSTANCE;

        @Override
        public Integer convert(ResponseBody value) throws IOException
        {
            // Integer.valueOf rejects decimals such as "1.0" and values above 2147483647 with
            // NumberFormatException.
            return Integer.valueOf(value.string().trim());
        }
    }

    enum LongResponseBodyConverter implements Converter<ResponseBody, Long>
    {
        INSTANCE;

        @Override
        public Long convert(ResponseBody value) throws IOException
        {
            return Long.valueOf(value.string().trim());
        }
    }

    enum ShortResponseBodyConverter implements Converter<ResponseBody, Short>
    {
        INSTANCE;

        @Override
        public Short convert(ResponseBody value) throws IOException
        {
            // Short.valueOf accepts only -32768..32767.
            return Short.valueOf(value.string().trim());
        }
    }

    /**
     * Parses JSON straight from the body's character stream without first building a String.
     * gson.newJsonReader applies that Gson instance's leniency setting.
     */
    static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T>
    {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter)
        {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException
        {
            try
            {
                return adapter.read(gson.newJsonReader(value.charStream()));
            }
            finally
            {
                // The body is closed even when parsing throws.
                value.close();
            }
        }
    }
}
