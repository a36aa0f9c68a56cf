package cn.tortavan.unzip.rar;

import org.apache.httpcore.ProtocolVersion;

/**
 * Builds response messages either from an explicit version and status or from a status line.
 */
public interface ResponseFactory {
    ResponseMessage createResponse(ProtocolVersion version, int status, ResponseContext context);

    ResponseMessage createResponseFromRequest(HttpStatusLine statusLine, ResponseContext context);
}
