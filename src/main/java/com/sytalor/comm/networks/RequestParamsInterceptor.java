/*
 * Adds configured headers, header lines and query parameters to every outgoing OkHttp request
 * before passing it down the chain. The four collections are filled through the setters, the add
 * and remove methods or the nested Builder, and intercept reads them on each call, so later
 * changes apply to later requests. Headers are merged first, then the URL parameters, then the
 * code branches on whether the request is a form-encoded POST, and chain.proceed receives the
 * rebuilt request.
 */
package com.sytalor.comm.networks;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class RequestParamsInterceptor implements Interceptor {

	/**
	 * Keyed maps: putting an existing key replaces its value, so each parameter or header name
	 * appears here at most once.
	 */
	Map<String, String> urlParams = new HashMap<>();
	Map<String, String> bodyParams = new HashMap<>();
	Map<String, String> headers = new HashMap<>();
	/**
	 * Whole "name: value" lines kept in insertion order; duplicates are kept, and the Builder only
	 * accepts lines that contain a colon.
	 */
	List<String> headerLines = new ArrayList<>();

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();

		// Starts from the request's own headers, so existing ones stay alongside the configured
		// ones.
		Headers.Builder headerBuilder = request.headers().newBuilder();
		//添加请求头
		if (headers.size() > 0) {
			for (Map.Entry<String, String> params : headers.entrySet())
				headerBuilder.add(params.getKey(), params.getValue());
		}
		if (headerLines.size() > 0) {
			for (String line : headerLines)
				headerBuilder.add(line);
		}

		// The merged header set replaces the builder's headers in one step.
		requestBuilder.headers(headerBuilder.build());

		if (urlParams.size() > 0) {
			addParams(request, requestBuilder, urlParams);
		}

		// Only a POST whose body content type matches x-www-form-urlencoded takes this branch; GET
		// requests and other bodies go to addParams.
		if (isFormPost(request)) {
			FormBody.Builder bodyBuilder = new FormBody.Builder();
			if (bodyParams.size() > 0) {
				for (Map.Entry<String, String> params : bodyParams.entrySet())
					bodyBuilder.add(params.getKey(), params.getValue());
			}
			// The original body is read back to a string and a new RequestBody is created from it
			// with the UTF-8 form content type.
			String oldBodyParams = bodyToString(request.body());
			requestBuilder.post(RequestBody.create( MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), oldBodyParams));
		} else {
			addParams(request, requestBuilder, bodyParams);
		}

		return chain.proceed(requestBuilder.build());
	}

	/**
	 * Returns false for a null request, a non-POST method, a missing body or a body without a
	 * content type; otherwise it compares mediaType.subtype() with x-www-form-urlencoded.
	 */
	private boolean isFormPost(Request request) {
        boolean isFormPost = false;
        if (request != null && TextUtils.equals(request.method(), "POST")) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null && TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                    isFormPost = true;
                }
            }
        }
        return isFormPost;
    }

	/**
	 * Starts from the original request's URL, passes each map entry to the URL builder and sets
	 * the result as the request URL; with an empty map the URL is set unchanged.
	 */
	private void addParams(Request request, Request.Builder requestBuilder, Map<String, String> params) {
		HttpUrl.Builder builder = request.url().newBuilder();
		if (params.size() > 0) {
			for (Map.Entry<String, String> item : params.entrySet()) {
				builder.addQueryParameter(item.getKey(), item.getValue());
			}
		}
		requestBuilder.url(builder.build());

	}

	/**
	 * Writes the body into an in-memory okio Buffer and returns what buffer.readUtf8() gives; a null body
	 * yields an empty string without touching the buffer.
	 */
	private static String bodyToString(RequestBody body) {
		try {
			Buffer buffer = new Buffer();
			if (body != null)
				body.writeTo(buffer);
			else
				return "";
			return buffer.readUtf8();
		} catch (IOException e) {
			return "did not work";
		}
	}

	/**
	 * Each setter clears and refills its own map, so the interceptor holds its own entries and
	 * later edits to the caller's map have no effect.
	 */
	public void setUrlParams(Map<String, String> urlParams) {
		this.urlParams.clear();
		this.urlParams.putAll(urlParams);
	}

	public void setBodyParams(Map<String, String> bodyParams) {
		this.bodyParams.clear();
		this.bodyParams.putAll(bodyParams);
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers.clear();
		this.headers.putAll(headers);
	}

	/**
	 * Writes every entry into both the body map and the URL map, overwriting existing keys in
	 * each; addParam and removeParam also act on both maps.
	 */
	public void addAllParams(Map<String, String> allParams) {
		bodyParams.putAll(allParams);
		urlParams.putAll(allParams);
	}

	public void removeParam(String key) {
		bodyParams.remove(key);
		urlParams.remove(key);
	}

	public void addParam(String key, String value) {
		bodyParams.put(key, value);
		urlParams.put(key, value);
	}

	/**
	 * Fills one interceptor instance directly, and build returns that same instance, so builder
	 * calls made after build still change it.
	 */
	public static class Builder {
		RequestParamsInterceptor interceptor;

		public Builder() {
			interceptor = new RequestParamsInterceptor();
		}

		public Builder addBodyParam(String key, String value) {
			interceptor.bodyParams.put(key, value);
			return this;
		}
		public Builder addBodyParams(Map<String, String> params) {
			interceptor.bodyParams.putAll(params);
			return this;
		}

		public Builder addHeader(String key, String value) {
			interceptor.headers.put(key, value);
			return this;
		}
		public Builder addHeaders(Map<String, String> params) {
			interceptor.headers.putAll(params);
			return this;
		}
		/**
		 * A line without a colon is rejected with IllegalArgumentException before it is stored.
		 */
		public Builder addHeaderLine(String line) {
			int index = line.indexOf(":");
			if (index == -1) {
				throw new IllegalArgumentException("Unexpected header: " + line);
			}
			interceptor.headerLines.add(line);
			return this;
		}
		/**
		 * Lines are checked one at a time, so if a later line has no colon, the earlier lines are
		 * already added when the exception is thrown.
		 */
		public Builder addHeaderLines(List<String> lines) {
			for (String line : lines){
				int index = line.indexOf(":");
				if (index == -1) {
					throw new IllegalArgumentException("Unexpected header: " + line);
				}
				interceptor.headerLines.add(line);
			}
			return this;
		}

		public Builder addUrlParam(String key, String value) {
			interceptor.urlParams.put(key, value);
			return this;
		}
		public Builder addUrlParams(Map<String, String> params) {
			interceptor.urlParams.putAll(params);
			return this;
		}

		public RequestParamsInterceptor build() {
			return interceptor;
		}
	}
}
