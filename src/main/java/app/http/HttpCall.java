package app.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/* HTTP call implementation:
 * Wraps a single request builder together with the request and response it produces.
 */
public final class HttpCall implements Marker, Handler2 {
    public final OkHttpClient client;
    public final Request.Builder builder;
    public Request request;
    public Response response;

    public HttpCall(OkHttpClient client, Request.Builder builder) {
        this.client = client;
        this.builder = builder;
    }

    // Method to add Tags to HTTP requests:
    public final void addTags(HashMap tags) {
        // Null or empty map leaves the builder untouched.
        if (tags != null && tags.size() > 0) {

            for (Object tagClass : tags.keySet()) {
                // Keys are expected to be Class objects; any other key type fails on the cast.
                Object value = tags.get(tagClass);
                this.builder.tag((Class) tagClass, value);
            }
        }
    }

    // Method to obtain a copy of the HTTP headers.
    public final TreeMap headers() {
        Request request = this.request;
        // Before execute, builds a request only to read its headers; this.request stays null.
        if (request == null) {
            request = this.builder.build();
        }
        return (TreeMap) request.headers().toMultimap();
    }

    // Method to close this HTTP call:
    public final void close() {
        // Clears the request and response so code() fails until execute runs again.
        this.request = null;
        Response response = this.response;
        if (response != null) {
            response.close();
        }
        this.response = null;
    }

    // Method to get back status codes.
    public final int code() throws IOException {
        Response response = this.response;
        if (response == null) {
            // code() is valid only after execute, and not after close.
            throw new IOException("Please invoke execute first!");
        }
        return response.code();
    }

    // Method for running the HTTP requests:
    public final void execute() throws IOException {
        // Each call rebuilds the request from the builder, so later builder changes take effect.
        this.request = this.builder.build();
        // Runs synchronously on the calling thread; a failing call leaves the previous response in
        // place.
        this.response = this.client.newCall(this.request).execute();
    }
}
