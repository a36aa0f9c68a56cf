package cn.tortavan.unzip.rar;

import java.io.IOException;

import org.apache.httpcore.HttpException;

public interface HttpRequestHandler {
    /**
     * The handler fills in the response for the given request. It may throw instead of writing a
     * response.
     */
    void handle(HttpRequestMessage request, HttpResponseMessage response, HttpExecutionContext context) throws HttpException, IOException;
}
