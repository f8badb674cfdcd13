package me.telnozo.execute.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * 请求体的转换：基本类型与String为文本，其它为JSON
 */
final class RequestBodyConverterPro
{
    /**
     * Text bodies are used for primitives and String, JSON bodies for everything else; both
     * declare UTF-8.
     */
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Only a holder for the two converters; it is never instantiated.
     */
    private RequestBodyConverterPro()
    {
    }

    enum BaseRequestBodyConverter implements Converter<Object, RequestBody>
    {
        INSTANCE;

        @Override
        public RequestBody convert(Object value)
        {
            // A null value becomes the four-character text "null".
            return RequestBody.create(MEDIA_TYPE_TEXT, String.valueOf(value));
        }
    }

    static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody>
    {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter)
        {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException
        {
            Buffer buffer = new Buffer();
            // The writer encodes to UTF-8 to match the charset declared in MEDIA_TYPE_JSON.
            JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8")));
            adapter.write(jsonWriter, value);
            // Closing flushes the writer into the buffer; reading the buffer before this could
            // yield a short or empty body.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE_JSON, buffer.readByteString());
        }
    }
}
