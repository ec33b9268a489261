/*
 * Supplies fastjson's Retrofit converter factory, so request and response bodies are converted
 * with fastjson.
 */
package converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Converter;

/**
 * The Retrofit converter factory: fastjson's.
 */
public class ConverterFactoryProvider {

    public static Converter.Factory create() {
        return Retrofit2ConverterFactory.create();
    }
}
