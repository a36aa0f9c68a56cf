/*
 * Builds HTTP responses either from a protocol version and status code or from a ready status
 * line, each together with an HTTP context.
 */
package cn.tortavan.unzip.rar;

import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.ProtocolVersion;
import org.apache.httpcore.protocol.HttpContext;

public interface ResponseFactory {
    HttpResponse createResponse(ProtocolVersion version, int status, HttpContext context);

    HttpResponse createResponseFromRequest(HttpStatusLine statusLine, HttpContext context);
}
