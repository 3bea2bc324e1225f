/*
 * Converts a Retrofit response body into a PortfolioResponse. The nested factory supplies this
 * converter only for that exact type. convert reads the body as a string and parses it with Gson,
 * first as a full response object. On a syntax error, it parses the body again as a bare list of
 * items and wraps that list in a new response. Finally, it fills a missing default contract id
 * from the first item.
 */
package portfolio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orange.care.portfolio.model.PortfolioItem;
import com.orange.care.portfolio.model.PortfolioResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.common3.AppLogger;

public class PortfolioConverter implements Converter<ResponseBody, PortfolioResponse> {

        public static class PortfolioConverterFactory extends Converter.Factory {

            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Returning null lets Retrofit ask the next registered factory for any other type.
                if (type.equals(PortfolioResponse.class)) {
                    return new PortfolioConverter();
                }

                return null;
            }
        }

        /**
         * Fallback parsing: the content is read as a plain list of portfolio items.
         */
        public final PortfolioResponse parseItemsList(String stringResponse, Gson gson){
            PortfolioResponse response = null;
            try {
                if (gson == null) {
                    return null;
                }
                PortfolioResponse parsed = new PortfolioResponse();
                // A body that is neither the response object nor a list fails here too; the error
                // is logged and null is returned.
                List<PortfolioItem> items  = gson.fromJson(stringResponse, new TypeToken<List<PortfolioItem>>(){}.getType());
                parsed.setPortfolioItems(items);
                response = parsed;
            } catch (JsonSyntaxException e) {
                AppLogger.error("PortfolioConverter", "Error parsing content "+e.toString(), e);
            }
            return response;
        }


        @Override
        public PortfolioResponse convert(ResponseBody responseBody) throws IOException {
            try {
                // string() reads the whole body into memory.
                String stringResponse = responseBody.string();
                return parse(stringResponse);
            } catch (Exception e){
                // Any failure, including a runtime one during parsing, reaches the caller as an
                // IOException.
                throw new IOException(e);
            }
        }

        public PortfolioResponse parse(String stringResponse){
            PortfolioResponse response = null;
            Gson gson = null;
            try {
                gson = new GsonBuilder().create();
                // Gson returns null for an empty body, and that null is passed on unchanged.
                response = gson.fromJson(stringResponse, PortfolioResponse.class);
            } catch (JsonSyntaxException e) {
                AppLogger.error("PortfolioConverter", "jsonParsingException", e);
                response = parseItemsList(stringResponse, gson);
            }

            // Example: a response with no default contract id and items A and B gets A's contract
            // id as its default. An existing default, or an empty or missing item list, leaves the
            // response unchanged.
            if (response!=null && response.getDefaultContractId()==null
                    && response.getPortfolioItems()!=null && !response.getPortfolioItems().isEmpty()){
                response.setDefaultContractId(response.getPortfolioItems().get(0).getContractId());
            }

            return response;
        }
    }
