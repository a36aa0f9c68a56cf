/*
 * Callback that fills in the response for an HTTP request and its context, and may throw HTTP or
 * I/O errors.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

public interface HttpRequestHandler {
    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
